/*
 * Screen for editing an existing contact (editType 1) or adding a new one (editType 2). loadData
 * reads the launching intent, fills the *Entries lists from PhoneSdks and ContactCache or seeds
 * blank rows, binds seven CTE_W field widgets and wires the click listeners. readFromViews
 * snapshots the widgets into the *Items lists. handleBack compares those snapshots with the loaded
 * entries through isChanged and entriesChanged, then either finishes the activity or asks for
 * confirmation. The avatar flow runs AvatarClickListener, PhotoSourceListener,
 * AvatarResultListener and cropPhoto and ends in updateAvatar; saving goes through
 * SaveButtonListener and a BackgroundTask reporting to taskListener.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lovecall.packet.R;
import com.evsafen.voip.appUi.activity.EntityActivity;
import com.evsafen.voip.widget.CTE_LINE;
import com.evsafen.voip.widget.CTE_W;
import com.evsafen.voip.widget.cropimage.CropImage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

/**
 * 联系人编辑界面
 */
public final class ContactEditView extends BaseContactView {
    /**
     * 联系人名称输入框
     */
    EditText nameEdit;

    /* package */ImageView avatarView;
    /* package */Bitmap avatarBitmap;
    /** 保存按钮 */
    public Button saveButton;
    public Boolean busy = false;
    private ImageView headerView;
    private TextView titleView;
    private TextView addAttributeView;

    /* package */ListDialog photoSheet;

    /** 打开系统相机时,设置拍照的输出路径 */
    /* package */String photoPath = null;
    /**
     * Set by AvatarResultListener when a cropped bitmap arrives; handleBack treats it as an
     * unsaved change in both edit and add mode.
     */
    public boolean photoChanged = false;

    /**
     * 手机条目字段列表
     */
    public ArrayList phoneEntries;
    /**
     * email条目字段列表
     */
    public ArrayList emailEntries;
    /**
     * 地址条目字段列表
     */
    public ArrayList addressEntries;
    /**
     * 服务条目字段列表
     */
    public ArrayList orgEntries;
    /**
     * 生日条目字段列表
     */
    public ArrayList birthdayEntries;
    /**
     * IM条目字段列表
     */
    public ArrayList imEntries;
    /**
     * 昵称条目字段列表
     */
    public ArrayList nicknameEntries;

    /**
     * Field widgets, each populated in refreshEntries with its own type code: phone 1, email 2, IM
     * 3, address 4, org 5, nickname 6, birthday 7.
     */
    public CTE_W phoneList;
    public CTE_W emailList;
    public CTE_W addressList;
    public CTE_W orgList;
    public CTE_W birthdayList;
    public CTE_W imList;
    public CTE_W nicknameList;

    /**
     * Snapshots taken from the widgets by readFromViews and compared with the matching *Entries
     * lists loaded in loadData. phoneCopies is a separate list holding the same phone items, and
     * SaveButtonListener checks it for at least one number.
     */
    public ArrayList phoneItems;
    public ArrayList phoneCopies;
    public ArrayList emailItems;
    public ArrayList addressItems;
    public ArrayList orgItems;
    public ArrayList birthdayItems;
    public ArrayList imItems;
    public ArrayList nicknameItems;

    /** 联系人名称 */
    public String contactName;

    /**
     * Section dividers; mobileInfoLine and emailLine are shown or hidden through setVisible as
     * their lists gain or lose rows.
     */
    public CTE_LINE mobileInfoLine;
    public CTE_LINE emailLine;
    public CTE_LINE otherLine;

    /**
     * 判断两个字段列表是否不同
     *
     * @param entries 原始字段列表
     * @param newEntries 新的字段列表
     *
     * @return 不同--true 相同--false
     */
    static boolean entriesChanged(ArrayList entries, ArrayList newEntries) {
        // Both lists null or empty means unchanged. With the old list null or empty and the new
        // one non-empty, bReturn stays true and is returned.
        boolean bReturn = false;
        if ((entries != null && entries.size() > 0) || (newEntries != null && newEntries.size() > 0)) {
            bReturn = true;
            // Reached when the old list has fields. A size difference, for example 2 old fields
            // against 1 new field, is a change straight away.
            if ((entries != null && entries.size() > 0) || (newEntries == null || newEntries.size() <= 0)) {
                boolean flag;
                if (entries.size() != newEntries.size()) {
                    return true;
                }
                // 将两个列表进行比较
                for (Iterator iterator = newEntries.iterator(); iterator.hasNext();) {
                    ContactField field = (ContactField) iterator.next();
                    flag = false;
                    Iterator tempIterator = entries.iterator();
                    do {
                        if (!tempIterator.hasNext()) {
                            break;
                        }
                        ContactField tempField = (ContactField) tempIterator.next();
                        if (field.type != tempField.type || field.value == null || !field.value.equals(tempField.value)) {
                            continue;
                        }
                        // Type 0 fields also need equal normalized values; other types match on
                        // the raw value alone.
                        if (field.type == 0) {
                            String newNum = field.getNormalizedValue();
                            if (newNum != null && newNum.equals(tempField.getNormalizedValue())) {
                                flag = true;
                            }
                        } else {
                            flag = true;
                        }
                    } while (true);
                    if (!flag) {
                        return true;
                    }
                }
                // Every new field found a partner, so the lists count as equal.
                return false;
            }
        }
        return bReturn;
    }

    /**
     * 提示用户是否放弃编辑
     */
    private void confirmDiscard() {
        // Shows an OK/Cancel confirmation built on the activity's menu dialog.
        // DialogResultListener finishes the activity on OK, and cancel leaves the editor open with
        // its edits.
        ActionDialog dialog = getActivity().getMenuDialog();
        dialog.setStyle(DialogStyle.CONFIRM);
        dialog.setTitle(R.string.diao_title_string);
        dialog.setMessage(ResourceUtils.getString(R.string.contact_edit_input_cancel));
        dialog.setButtons(DialogButton.OK_CANCEL, new DialogResultListener(this));
        dialog.show();
    }

    /**
     * 头像拍照或者选择后的结果处理
     */
    DataLoadListener avatarResultListener = new AvatarResultListener(this);

    /**
     * 创建联系人编辑界面
     * @param context 上下文对象
     * @param contactMain 所属界面对象
     */
    public ContactEditView(Context context, EntityActivity contactMain) {
        // Instance field initializers such as backKeyListener and avatarResultListener run after
        // super returns and before the rest of this body, so both are set when registered below.
        super(context, contactMain);
        setLayout(R.layout.ui_view_contact_edit);
        // Only the back key is routed to backKeyListener.
        getActivity().setKeyCallback(backKeyListener, new int[] {KeyEvent.KEYCODE_BACK});
        // From here on, activity results from the camera, picker and crop reach
        // AvatarResultListener.
        getActivity().resultCallback = avatarResultListener;
    }

    /**
     * 当前要编辑的联系人id
     */
    public long contactId;
    /**
     * 当前要编辑的联系人记录
     */
    public ContactEntry contactRecord;
    /**
     * 联系人类型
     */
    public int contactType = 0;
    /**
     * 编辑类型 1 编辑，2 新增
     */
    public int editType = 0;
    /**
     * 启动时传入的索引
     */
    public int entryIndex = 0;

    /**
     * Set to PhoneSdks.getSdk() in loadData and used there for every per-contact query and for the
     * photo.
     */
    PhoneFeatures contactManager = null;

    /**
     * 返回时若内容有改动则提示是否放弃编辑，否则直接关闭界面
     */
    public final void handleBack() {
        // Editing: the name and phones are checked first against the cached record. Only if they
        // match are the other lists read and compared.
        if (editType == 1) {
            String newName = nameEdit.getText().toString();
            // Collects the phone rows now on screen; the local phoneList shadows the field of the
            // same name for the rest of this block.
            ArrayList sourceList = phoneList.collectContacts();
            ArrayList phoneList = copyList(sourceList);
            if (isChanged(newName, phoneList)) {
                confirmDiscard();
            } else {
                readFromViews();

                // Phones are not compared again here because isChanged already checked them.
                if (photoChanged
                        || entriesChanged(emailEntries, emailItems)
                        || entriesChanged(addressEntries, addressItems)
                        || entriesChanged(orgEntries, orgItems)
                        || entriesChanged(birthdayEntries, birthdayItems)
                        || entriesChanged(imEntries, imItems)
                        || entriesChanged(nicknameEntries, nicknameItems)) {
                    confirmDiscard();
                } else {
                    getActivity().finish();
                }
            }
        } else if (editType == 2) {
            // Adding: the editor closes silently only when nothing was entered, meaning no photo,
            // an empty name and every list null or empty; anything else asks first.
            readFromViews();
            if (!photoChanged && "".equals(nameEdit.getText().toString()) && (phoneItems == null || phoneItems.size() <= 0) && (emailItems == null || emailItems.size() <= 0)
                    && (addressItems == null || addressItems.size() <= 0)
                    && (orgItems == null || orgItems.size() <= 0)
                    && (birthdayItems == null || birthdayItems.size() <= 0)
                    && (imItems == null || imItems.size() <= 0)
                    && (nicknameItems == null || nicknameItems.size() <= 0)) {
                getActivity().finish();
            } else {
                confirmDiscard();
            }
        } else {
            // Any other editType, including the default 0, closes without checking.
            getActivity().finish();
        }
    }

    /**
     * 刷新各个列表
     * @param reloadAll true 时重新填充全部列表，false 时按类型新增一个空条目
     * @param editType int 列表类型
     */
    final void refreshEntries(Boolean reloadAll, int editType) {
        // With reloadAll, every widget is filled from its loaded entry list and editType is
        // ignored. Otherwise one blank row of the requested type code is appended, except for 7,
        // which opens a DatePickerDialog and lets DateSetListener append the birthday.
        if (reloadAll) {
            // readOnly is set to true only when loadData received index 5.
            phoneList.setFocusOnNew(readOnly);
            phoneList.populate(phoneEntries, null, 1, false);
            emailList.populate(emailEntries, null, 2, false);
            imList.populate(imEntries, null, 3, false);
            addressList.populate(addressEntries, null, 4, false);
            orgList.populate(orgEntries, null, 5, false);
            nicknameList.populate(nicknameEntries, null, 6, false);
            birthdayList.populate(birthdayEntries, null, 7, false);
        } else {
            switch (editType) {
                case 1:
                    phoneList.setFocusOnNew(readOnly);
                    phoneList.populate(null, new ContactItem(), 1, true);
                    // Adding one counts the row just appended, so mobileInfoLine is always made
                    // visible here; phoneEntries must be non-null.
                    setVisible(phoneEntries.size() + 1, mobileInfoLine);
                    break;
                case 2:
                    emailList.setFocusOnNew(readOnly);
                    emailList.populate(null, new EmailEntry(), 2, true);
                    // The same holds for emailLine; emailEntries must be non-null.
                    setVisible(emailEntries.size() + 1, emailLine);
                    break;
                case 3:
                    imList.setFocusOnNew(readOnly);
                    imList.populate(null, new ImEntry(), 3, true);
                    break;
                case 4:
                    addressList.setFocusOnNew(readOnly);
                    addressList.populate(null, new AddressEntry(), 4, true);
                    break;
                case 5:
                    orgList.setFocusOnNew(readOnly);
                    orgList.populate(null, new OrgEntry(), 5, true);
                    break;
                case 6:
                    nicknameList.setFocusOnNew(readOnly);
                    nicknameList.populate(null, new NicknameEntry(), 6, true);
                    break;
                case 7:
                    // The picker opens on today's date.
                    Calendar cal = Calendar.getInstance();
                    DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DateSetListener(this), cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                    datePickerDialog.show();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 调整界面元素的显示级别为GONE或者VISIBLE
     * @param iSize int 信息列表的条目个数
     * @param visibleView 需要显示或隐藏的视图
     */
    static void setVisible(int iSize, View visibleView) {
        // A null view is ignored. A count of 1 or more shows the view, and 0 or less sets it GONE
        // so it takes no layout space.
        if (visibleView == null) {
            return;
        }
        if (iSize > 0) {
            visibleView.setVisibility(View.VISIBLE);
        } else {
            visibleView.setVisibility(View.GONE);
        }
    }

    /**
     * 返回按钮点击处理
     */
    /* package */View.OnClickListener backClickListener = new BackClickListener(this);

    @Override
    public final void loadData() {

        // Reads the launch extras: "cid" contact id, "contype", "contactphone" as a number to
        // prefill, "type" as the edit mode, "index", "imagePath" and "name".
        Intent data = getIntent();

        contactId = data.getLongExtra("cid", 0L);
        contactType = data.getIntExtra("contype", 0);
        String phone=data.getStringExtra("contactphone");
        editType = data.getIntExtra("type", 0);
        entryIndex = data.getIntExtra("index", 0);
        imagePath = data.getStringExtra("imagePath");
        contactName = data.getStringExtra("name");

        contactManager = PhoneSdks.getSdk();
        // An existing contact has its email, address, org, birthday, IM and nickname lists loaded
        // by id. Its phones are copied from the ContactCache record into a new list, so adding a
        // passed number does not alter the cached list that isChanged compares against.
        if (editType == 1) {
            if (contactId > 0) {
                emailEntries = contactManager.getEmails(contactId);
                addressEntries = contactManager.getAddresses(contactId);
                orgEntries = contactManager.getOrganizations(contactId);
                birthdayEntries = contactManager.getBirthdays(contactId);
                imEntries = contactManager.getImAccounts(contactId);
                nicknameEntries = contactManager.getNicknames(contactId);
                phoneEntries = new ArrayList();
                contactRecord = ContactCache.getInstance().getContact(contactId);
                ArrayList items = null;
                if(contactRecord != null){
                	items = contactRecord.phones;
                }
                
                if(items != null && items.size() > 0){
                	for(int i=0;i<items.size();i++){
                		phoneEntries.add(items.get(i));
                	}
                }
                // The passed number is appended only when no cached phone has the same value. For
                // example, cached ["123"] with "123" stays ["123"], while "456" gives ["123",
                // "456"].
                if (!StringUtils.isEmpty(phone)) {
                	boolean isHist = false;
                	if(items != null && items.size() > 0){
                		for(int i=0;i<items.size();i++){
                			ContactItem item = (ContactItem) items.get(i);
                			if(phone.equals(item.value)){
                				isHist = true;
                				break;
                			}
                		}
                	}
                	if(!isHist){
                		ContactItem cItem = new ContactItem(phone);
                		phoneEntries.add(cItem);
                	}
                }

                // originalName comes from a fresh SDK lookup. isChanged counts the name as
                // unchanged only when it equals both this value and the cached name.
                if (contactRecord != null) {
                    PhoneFeatures features = PhoneSdks.getSdk();
                    // 原始联系人名称
                    ContactEntry contactEntry = (features != null)
                		    ? features.getContactById(contactRecord.id) : null;
                    if (contactEntry != null) {
                        originalName = contactEntry.name;
                    }
                }
            } else {
                // Without an id, only a passed number is loaded and every other entry list stays
                // null.
                if (!StringUtils.isEmpty(phone)) {
                    phoneEntries = new ArrayList(1);
                    phoneEntries.add(new ContactItem(phone));
                }
            }
        } else if (editType == 2) {
            // A new contact starts with one phone row (prefilled when a number was passed), one
            // blank email row and one blank address row; the other four lists start empty.
            phoneEntries = new ArrayList(1);
            if (!StringUtils.isEmpty(phone)) {
                phoneEntries.add(new ContactItem(phone));
            } else {
                phoneEntries.add(new ContactItem());
            }
            emailEntries = new ArrayList(1);
            emailEntries.add(new EmailEntry());
            addressEntries = new ArrayList(1);
            addressEntries.add(new AddressEntry());
            orgEntries = new ArrayList(1);
            birthdayEntries = new ArrayList(1);
            imEntries = new ArrayList(1);
            nicknameEntries = new ArrayList(1);
        }

        saveButton = (Button) findView(R.id.edit_contact_btn_save);

        nameEdit = (EditText) findView(R.id.edit_contact_username);
        // Places the cursor after the existing name.
        if (editType == 1 && contactRecord != null) {
            nameEdit.setText(contactRecord.name);
            nameEdit.setSelection(contactRecord.name.length());
        }

        addAttributeView = (TextView) findView(R.id.edit_contact_add_attribute);

        titleView = (TextView) findView(R.id.view_title_text);
        if (editType == 1) {
            titleView.setText(ResourceUtils.getString(R.string.contact_edit_mobile_contact));
        } else if (editType == 2) {
            titleView.setText(ResourceUtils.getString(R.string.contact_add_mobile_contact));
        }

        // 设置编辑区域
        phoneList = (CTE_W) findView(R.id.mycust_editContact_phoneList);
        emailList = (CTE_W) findView(R.id.mycust_editContact_emailList);
        imList = (CTE_W) findView(R.id.mycust_editContact_im_list);
        imList.showLastLine = true;
        addressList = (CTE_W) findView(R.id.mycust_editContact_address_list);
        addressList.showLastLine = true;
        orgList = (CTE_W) findView(R.id.mycust_editContact_org_list);
        orgList.showLastLine = true;
        nicknameList = (CTE_W) findView(R.id.mycust_editContact_nickname_list);
        nicknameList.showLastLine = true;
        birthdayList = (CTE_W) findView(R.id.mycust_editContact_birthday_list);
        birthdayList.showLastLine = true;

        headerView = (ImageView) findView(R.id.edit_contact_header);

        avatarView = (ImageView) findView(R.id.namecard_avatar_edit);

        // Existing contacts use the SDK photo and others decode imagePath; updateAvatar shows a
        // placeholder if neither gives a usable bitmap.
        if (contactId > 0) {
            avatarBitmap = contactManager.getContactPhoto(Long.valueOf(contactId));
        } else if (!StringUtils.isEmpty(imagePath)) {
            avatarBitmap = BitmapUtil.decode(imagePath, null);
        }
        updateAvatar();

        // 设置各种信息的分割线
        mobileInfoLine = (CTE_LINE) findView(R.id.edit_phone_split_line);
        mobileInfoLine.setSplitTextRes(R.string.contact_edit_mobile_info);
        emailLine = (CTE_LINE) findView(R.id.edit_email_split_line);
        emailLine.setSplitTextRes(R.string.contact_edit_mobile_email);
        otherLine = (CTE_LINE) findView(R.id.mycust_editContact_other_line);
        otherLine.setSplitTextRes(R.string.contact_edit_mobile_other);

        // Index 5 sets readOnly, which is passed to each widget's setFocusOnNew.
        if (entryIndex == 5) {
            readOnly = true;
        }
        // 列表为空时添加一个空条目
        if (emailEntries != null && emailEntries.size() <= 0) {
            refreshEntries(false, 2);
        }
        if (addressEntries != null && addressEntries.size() <= 0) {
            refreshEntries(false, 4);
        }
        if (orgEntries != null && orgEntries.size() <= 0) {
            refreshEntries(false, 5);
        }

        // 设置各列表的条目数量变更回调
        phoneList.listener = attributeListener;
        emailList.listener = attributeListener;
        addressList.listener = attributeListener;
        orgList.listener = attributeListener;
        birthdayList.listener = attributeListener;
        imList.listener = attributeListener;
        nicknameList.listener = attributeListener;

        // Fills every widget from its entry list, including the blank rows appended above.
        refreshEntries(true, 0);

        // A "name" extra overrides the name taken from the cached record.
        if (!StringUtils.isEmpty(contactName)) {
            nameEdit.setText(contactName);
            nameEdit.setSelection(contactName.length());
        }

        headerView.setOnClickListener(new AvatarClickListener(this));
        addAttributeView.setOnClickListener(new AddAttributeListener(this));
        saveButton.setOnClickListener(new SaveButtonListener(this));

        findView(R.id.view_title_back_button).setOnClickListener(backClickListener);

    }

    /**
     * 从ListView中读取信息
     */
    public final void readFromViews() {
        // Must run before any *Items field or phoneCopies is read, which is why handleBack and
        // SaveButtonListener call it first.
        phoneItems = phoneList.collectContacts();
        phoneCopies = copyList(phoneItems);
        emailItems = emailList.collectContacts();
        addressItems = addressList.collectContacts();
        orgItems = orgList.collectContacts();
        birthdayItems = birthdayList.collectContacts();
        imItems = imList.collectContacts();
        nicknameItems = nicknameList.collectContacts();

    }

    public final void cropPhoto(Uri uri) {
        // Starts CropImage on the given image with a 1:1 aspect, a 200 by 200 output and
        // return-data, so the bitmap comes back in the "data" extra. Request code 3 routes that
        // result to AvatarResultListener, and a missing crop activity is logged and reported to
        // the user.
        try {
            Intent intent = new Intent(getActivity(), CropImage.class);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", true);
            intent.putExtra("aspectX", 1); // aspectX aspectY 是宽高的比例
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 200); // outputX outputY 是裁剪图片宽高
            intent.putExtra("outputY", 200);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", true);
            getActivity().startActivityForResult(intent, 3);
        } catch (ActivityNotFoundException e) {
            Logger.error(e);
            ActivityUtils.showActivityNotFound(getActivity());
        }
    }

    /* package */Boolean readOnly = false;

    /**
     * 拷贝列表中的数据到临时列表
     * @param srcEntries 源列表数据
     * @return 新的列表
     */
    private static ArrayList copyList(ArrayList srcEntries) {
        // Null in gives null out; otherwise the result is a new list holding the same element
        // objects, each cast to ContactItem.
        ArrayList items = null;
        if (srcEntries != null) {
            items = new ArrayList();
            for (int i = 0; i < srcEntries.size(); i++) {
                items.add((ContactItem) srcEntries.get(i));
            }
        }
        return items;
    }

    /**
     * 联系人原始名字
     */
    String originalName = null;
    /**
     * 当前编辑的从外部存储中获得的图片的路径
     */
    String imagePath = null;

    public final void updateAvatar() {
        // Rounds the avatar with a corner radius of 8, shows it in headerView and clears
        // avatarView's image. If the source or the rounded bitmap is unusable, avatarView gets the
        // placeholder icon instead.
        if (!BitmapUtil.isUnusable(avatarBitmap)) {
            Bitmap newBitmap = BitmapUtil.toRoundCorner(avatarBitmap, 8f, false);
            if (!BitmapUtil.isUnusable(newBitmap)) {
                headerView.setImageBitmap(newBitmap);
                avatarView.setImageResource(0);
                return;
            }
        }
        avatarView.setImageResource(R.drawable.edit_contact_photo_icon);
    }

    // 编辑信息是否发生改变
    final boolean isChanged(String newName, ArrayList phoneList) {
        // 如果原始信息为null，则直接返回改变
        if (contactRecord == null) {
            return true;
        }

        // 判断名字是否发生改变
        if (!StringUtils.isEmpty(newName) || StringUtils.isEmpty(contactRecord.name)) {
            // The name is unchanged only when newName equals both the cached record's name and
            // originalName. A cleared name against a non-empty cached name falls to the final else
            // and counts as a change.
            if (newName.equals(contactRecord.name) && newName.equals(originalName)) {
                // 名字没有发生改变
                // 判断电话号码是否发生改变
                if (phoneList != null) {
                    // With no cached phones, it is a change only if a phone is now listed.
                    if (contactRecord.phones == null) {
                        return (phoneList.size() > 0);
                    }
                    // 只判断电话号码的数目和内容是否发生了改变
                    if (contactRecord.phones.size() != phoneList.size()) {
                        return true;
                    }
                    for (int i = 0; i < contactRecord.phones.size(); i++) {
                        if (((ContactItem) contactRecord.phones.get(i)).isSame((ContactItem) phoneList.get(i)) == false) {
                            return true;
                        }
                    }

                } else {
                    // With no phone list given, it is a change only if the record had phones.
                    return (contactRecord.phones != null && contactRecord.phones.size() > 0);
                }

            } else {
                // 名字发生了改变
                return true;
            }
        } else {
            return true;
        }
        // Name and every phone matched.
        return false;
    }

    /** 各项属性值改变后的回调操作 */
    /* package */ActionCallback attributeListener = new AttributeChangeListener(this);

    /**
     * SaveButtonListener passes this to the save BackgroundTask as both of its listeners.
     */
    DataLoadListener taskListener = new TaskListener(this);

    /* package */LoadingDialog loadingDialog = null;

    @Override
    public final void release() {
        // Recycles the avatar bitmap and drops the reference; System.gc only requests a
        // collection.
        if (avatarBitmap != null) {
            BitmapUtil.recycle(avatarBitmap);
        }
        avatarBitmap = null;
        System.gc();
    }

    Handler handler = new UiHandler(this);

    /**
     * 返回事件处理
     */
    DataLoadListener backKeyListener = new BackKeyListener(this);
}
