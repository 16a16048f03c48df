/*
 * Downloads a URL either to a file or into a Bitmap. start runs downloadFile on a DownloadThread,
 * and downloadFile reports through the optional Handler. Message what 506 carries the rising
 * percentage, 507 the saved path and 508 a failure. fetchBitmap runs on the caller's thread and
 * returns the decoded image or null. The url field must be set before either call.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class DownloadTask {
    public String url;
    private String savePath = null;
    /**
     * Optional; without a handler the download still runs but reports nothing.
     */
    private Handler handler = null;

    Thread thread = null;

    public DownloadTask() {

    }

    public DownloadTask(String url, Handler handler) {
        this.url = url;
        this.handler = handler;
    }

    /**
     * Does nothing when no handler was given.
     */
    private void sendMessage(int msgWhat, Object obj) {
        if (this.handler != null) {
            Message message = new Message();
            message.what = msgWhat;
            message.obj = obj;

            this.handler.sendMessage(message);
        }
    }

    /**
     * 开始下载文件
     *
     * @result void
     */
    public final void start() {
        // DownloadThread drops the boolean result of downloadFile, so only handler messages report
        // the outcome.
        this.thread = new DownloadThread(this);
        this.thread.start();
    }

    /**
     * 下载文件核心
     *
     * @result boolean
     */
    public final boolean downloadFile() {
        // Returns false and sends 508 on any exception or when prepareFile rejects the target.
        // Without a save path, the default image path is used. The finally block closes the
        // streams and disconnects on every path.
        HttpURLConnection con = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            URL url = new URL(this.url);
            con = (HttpURLConnection) url.openConnection();
            is = con.getInputStream();
            int size = con.getContentLength();

            // The chosen path is written back to savePath, so a later call on the same task reuses
            // it.
            if (StringUtil.isEmpty(this.savePath)) {
                this.savePath = ImagePathUtil.getDefaultPath();
            }

            File file = new File(savePath);
            if (ImagePathUtil.prepareFile(file, true)) {
                // The file is overwritten, so a package left by an earlier download is replaced.
                fos = new FileOutputStream(this.savePath, false);
                byte[] buf = new byte[1024];

                int ch = -1;
                int count = 0;
                int lastPos = 0;

                while ((ch = is.read(buf)) != -1) {
                    fos.write(buf, 0, ch);

                    count += ch;
                    // The percentage is computed in long so the multiplication cannot overflow
                    // int; for example, 5120 of 20480 bytes gives 25.
                    long posVal = count * 100L / size;
                    // A message goes out only when the whole percentage rises, so a read that
                    // leaves it at 25 sends nothing.
                    if (posVal > lastPos) {
                        lastPos = (int) posVal;

                        if (this.handler != null) {
                            Message message = new Message();
                            message.what = 506;
                            message.obj = new Integer(lastPos);

                            this.handler.sendMessage(message);
                        }

                    }
                }

                is.close();
                fos.close();

                // 507 is sent only after both streams are closed, so the receiver gets a complete
                // file.
                sendMessage(507, this.savePath);
                return true;
            }
        } catch (Exception e) {
            // Error, return false
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (is != null) {
                    is.close();
                }
                if (con != null) {
                    con.disconnect();
                }
            } catch (Exception ex) {
                // ignored
            }
        }

        sendMessage(508, null);
        return false;
    }

    /**
     * 下载图片
     *
     * @result Bitmap
     */
    public final Bitmap fetchBitmap() {
        Bitmap bitmap = null;
        InputStream is = null;
        HttpURLConnection connection = null;

        try {
            URL url = new URL(this.url);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.connect();

            int responseCode = connection.getResponseCode();
            // Any status outside 200 to 299 returns null without reading the body.
            if (responseCode < HttpURLConnection.HTTP_OK ||
                    responseCode >= HttpURLConnection.HTTP_MULT_CHOICE) {
                return null;
            }

            is = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);

            // A stream that BitmapFactory cannot decode gives null here.
            if (bitmap == null || bitmap.isRecycled()) {
                return null;
            }

        } catch (Exception e) {
            // Exceptions are logged instead of rethrown, and the finally block still closes the
            // stream and the connection.
            ErrorLogger.logError(e);
            bitmap = null;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (Exception ex) {
                // ignored
            }
        }

        return bitmap;
    }
}
