/*
 * Runs SoundPlayer.init off the caller's thread and, only on success, starts the player's play
 * loop on a daemon thread.
 */
package lordeTor.syncmon;

final class InitThread extends Thread
{
  private SoundPlayer player;

  InitThread(SoundPlayer player, final String name)
  {
    super(name);
    this.player = player;
  }

  public final void run()
  {
    if (player.init())
    {
      Thread t = new Thread(player.run, "SoundPlayer - play - " + player.filename);
      t.setDaemon(true);
      t.start();
    }
  }
}
