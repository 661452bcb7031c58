/*
 * Declares what a media player provides: binding to a source, preparing one from a string with a
 * loop flag, start, pause, reset, release, state queries, seeking and speed.
 */
package app.playback;

import android.content.Context;

import playback.PlaybackSource;

public interface PlaybackController {

  void attach(Context context, PlaybackSource source);

  void prepare(Context context, String source, boolean loop);

  void start();

  void pause();

  void reset();

  void release();

  boolean isPlaying();

  int getState();

  long getDuration();

  long getPosition();

  void seekTo(long milliseconds);

  void setSpeed(int speedPercent);
}
