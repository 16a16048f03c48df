package unnamed;

/**
 * One recording session of a VoiceRecorder: the file it records into.
 */
public final class RecordFile {
	private final String path;

	RecordFile(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}
}
