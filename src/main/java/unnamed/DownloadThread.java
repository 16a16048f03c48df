/*
 * Runs the owning task's downloadFile on a background thread and ignores its return value.
 */
package unnamed;

final class DownloadThread extends Thread {
    final DownloadTask owner;

    DownloadThread(DownloadTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.downloadFile();
    }
}
