/*
 * Applies, on the handler's thread, the UI changes that background loads and recorder callbacks
 * request for a MusicRecordView, switching on message.what. Each case reads or writes the owner's
 * package-visible fields directly. List updates (6 and 7) are dropped once the owner is released,
 * but the other cases still run. Unknown codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import java.util.List;

final class MusicHandler extends Handler {
	final MusicRecordView owner;

	MusicHandler(MusicRecordView owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
			// obj is the already formatted elapsed time sent by RecordCallback.onRecordTime.
			case 1:
				this.owner.timerText.setText(message.obj.toString());
				return;
			// Recording has ended, saved or not: the record icon goes back to start and the
			// spinner is swapped back for the button.
			case 2:
				this.owner.setRecordButtonState(false);
				this.owner.setLoadingState(false);
				return;
			// A recording was saved, so try-play becomes available again.
			case 3:
				this.owner.setTryPlayState(true);
				this.owner.setTryPlayingImage(false);
				return;
			// Playback ended; obj is true only when it played to the end, and false makes
			// setTryPlayState clear recordPath.
			case 4: {
				boolean completed = ((Boolean) message.obj).booleanValue();
				this.owner.setTryPlayingImage(false);
				this.owner.setTryPlayState(completed);
				return;
			}
			// Resets the timer to zero seconds; setTryPlayState(false) also empties recordPath, so
			// nothing is left to play or send.
			case 5:
				this.owner.timerText.setText(DateUtils.formatDuration(0L));
				this.owner.setTryPlayState(false);
				this.owner.setRecordButtonState(false);
				return;
			case 6:
				if (!this.owner.released) {
					// The list changes here, on the UI thread, together with its notice.
					this.owner.musicList.clear();
					this.owner.musicList.addAll((List) message.obj);
					this.owner.adapter.notifyDataSetChanged();
					return;
				}
				break;
			case 7:
				if (!this.owner.released) {
					this.owner.loadingBar.setVisibility(View.GONE);
					this.owner.listView.setVisibility(View.VISIBLE);
					return;
				}
				break;
			// The load found no items, so the bar's loading look is switched off.
			case 8:
				this.owner.loadingBar.setLoading(false);
				return;
			// Ad info: a null obj changes nothing, and any exception while applying it is reported
			// and hides the ad view.
			case 9:
				if (message.obj == null) {
					return;
				}

				try {
					AdInfo adInfo = (AdInfo) message.obj;
					if (adInfo.enabled) {
						MusicRecordView recordView = this.owner;

						try {
							// Keeps any existing layout params and only sets the height from dp; a
							// failure here is ignored so the page still loads.
							if (recordView.adWebView.getLayoutParams() != null) {
								LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recordView.adWebView.getLayoutParams();
								params.height = Dimens.dpToPx(adInfo.height);
								recordView.adWebView.setLayoutParams(params);
							} else {
								LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
								params.height = Dimens.dpToPx(adInfo.height);
								recordView.adWebView.setLayoutParams(params);
							}
						} catch (Exception e) {
							;
						}

						// The web view is configured once per owner; later messages only load the
						// URL again.
						if (!recordView.adWebViewReady) {
							recordView.adWebViewReady = true;
							WebSettings settings = recordView.adWebView.getSettings();
							settings.setUserAgentString(HttpClient.getUserAgent());
							settings.setJavaScriptEnabled(true);
							settings.setSupportZoom(false);
							settings.setBuiltInZoomControls(false);
							settings.setCacheMode(WebSettings.LOAD_DEFAULT);
							settings.setAllowFileAccess(true);
							WebViewInjector injector = PhoneSdks.getSdk7();
							if (injector != null) {
								injector.inject(recordView.adWebView, recordView.getActivity());
							}

							recordView.adWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
							recordView.adWebView.getSettings().setSupportMultipleWindows(false);
							recordView.adWebView.setWebViewClient(new MusicWebViewClient(recordView));
							recordView.adWebView.setWebChromeClient(new ProgressWebChromeClient(recordView));
						}

						this.owner.adWebView.loadUrl(HttpConfig.buildUrl(adInfo.url));
					} else {
						this.owner.adWebView.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					CrashReporter.reportAsync(8, e);
					ErrorLogger.log(e);
					this.owner.adWebView.setVisibility(View.GONE);
				}

				return;
			// Cases 10 and 11 close the activity's dialog and then show obj as a notice or a
			// toast.
			case 10:
				this.owner.getActivity().getDialog().cancel();
				ActivityUtils.showNotice(this.owner.getActivity(), message.obj.toString());
				return;
			case 11:
				this.owner.getActivity().getDialog().cancel();
				ActivityUtils.showToast(this.owner.getActivity(), message.obj.toString());
				return;
			default:
				break;
		}

	}
}
