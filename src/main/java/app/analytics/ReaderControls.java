/*
 * Callbacks for playback and navigation commands, plus setters for loading, shuffle, repeat, mute
 * and per-item selection state.
 */
package app.analytics;

public interface ReaderControls {
	void onPlay();
	void onPause();
	void onStop();
	void onClose();
	void onDismiss();
	void onNext();
	void onPrevious();
	void onStart();
	void onReset();
	void onRetry();
	void setLoading(boolean isLoading);
	void setShuffle(boolean checked);
	void setRepeat(boolean checked);
	void setMuted(boolean muted);
	void setItemState(int i, boolean isSelected);
}
