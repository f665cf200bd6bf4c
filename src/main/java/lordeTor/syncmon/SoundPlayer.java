/*
 * Loads an audio resource fully into memory and replays it on request through one output line. The
 * constructor starts an InitThread, which loads the resource, opens a SourceDataLine in its format
 * and then starts the wait loop on a daemon thread. play() signals the condition under the shared
 * lock, and the loop writes the buffered bytes on each signal. close() sets isClose, which ends
 * the loop at its next check, and releases the line.
 */
package lordeTor.syncmon;

import zennevio.bytes.ByteArrayOutput;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.UnsupportedAudioFileException;

public class SoundPlayer
{

  String                       filename;
  private boolean              isInit     = false;
  private boolean              isClose    = false;

  private byte[]               soundBytes = null;

  private AudioFormat          format     = null;
  private SourceDataLine       auline     = null;

  private final AtomicBoolean  playing    = new AtomicBoolean(false);

  private final ReentrantLock  lock       = new ReentrantLock();
  private final Condition      single     = lock.newCondition();

  public SoundPlayer(String filename)
  {
    this.filename = filename;
    (new InitThread(this, "SoundPlayer - init - " + this.filename)).start();
  }

  final Runnable run = new Runnable()
                     {
                       public final void run()
                       {
                         // waits for play() signals until closed
                         while (!isClose)
                         {
                           lock.lock();
                           try
                           {
                             // await returns false on a five-second timeout, so the loop rechecks
                             // isClose without playing.
                             if (single.await(5, TimeUnit.SECONDS))
                             {
                               // Runs while holding the lock, so play() blocks until the sound has
                               // been written.
                               _play();
                             }
                           }
                           catch (Exception e)
                           {
                           }
                           finally
                           {
                             lock.unlock();
                           }
                         }
                       }
                     };

  final boolean init()
  {
    // && skips opening a line when loading fails; any failure closes the player, so later play
    // calls do nothing.
    isInit = initAudioFile() && initAudioOut();
    if (!isInit) close();
    return isInit;
  }

  private boolean initAudioFile()
  {
    AudioInputStream audioInputStream = null;
    ByteArrayOutput baos = new ByteArrayOutput(16384);
    try
    {
      // getResource resolves filename relative to this class and returns null when absent; the
      // NullPointerException branch reports that.
      audioInputStream = AudioSystem.getAudioInputStream(SoundPlayer.class.getResource(filename));

      format = audioInputStream.getFormat();
      byte[] abData = new byte[16384];
      int nBytesRead = 0;
      while (nBytesRead != -1)
      {
        // Reads 16 KB chunks until read returns -1; a zero-byte read just loops again.
        nBytesRead = audioInputStream.read(abData, 0, abData.length);
        if (nBytesRead >= 0)
        {
          baos.write(abData, 0, nBytesRead);
        }
      }

      soundBytes = baos.toByteArray();
      return true;
    }
    catch (UnsupportedAudioFileException e)
    {
      e.printStackTrace();
      return false;
    }
    catch (IOException e)
    {
      e.printStackTrace();
      return false;
    }
    catch (NullPointerException e)
    {
      debug("Sound Device Not Found or Without sound.jar : " + filename);
      return false;
    }
    finally
    {
      try
      {
        audioInputStream.close();
      }
      catch (Exception e)
      {
      }
      try
      {
        baos.close();
      }
      catch (Exception e)
      {
      }
    }
  }

  private boolean initAudioOut()
  {
    try
    {
      auline = (SourceDataLine) AudioSystem.getLine(new DataLine.Info(SourceDataLine.class, format));
      auline.open(format);
      auline.start();
      return true;
    }
    catch (Exception e)
    {
      debug("initAudioOut Fail : " + e.getMessage());
      try
      {
        auline.close();
      }
      catch (Exception e1)
      {
      }
      auline = null;
      return false;
    }
  }

  public void close()
  {
    // Also turns play and _play into no-ops; drain waits for queued audio before close.
    isClose = true;
    format = null;
    filename = null;
    soundBytes = null;
    try
    {
      auline.drain();
    }
    catch (Exception e)
    {
    }
    try
    {
      auline.close();
    }
    catch (Exception e)
    {
    }
    auline = null;
  }

  private void _play()
  {
    // skip when not ready, closed or already playing
    if (!isInit || isClose || !playing.compareAndSet(false, true)) return;

    try
    {
      int nBytesWritten = 0;
      while (nBytesWritten < soundBytes.length)
      {
        // write may accept fewer bytes than offered, so the loop adds each count until the whole
        // buffer is written.
        nBytesWritten += auline.write(soundBytes, nBytesWritten, soundBytes.length);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      // Reset even on error so the next signal can play.
      playing.set(false);
    }
  }

  public void play()
  {
    lock.lock();
    try
    {
      // Requests before init succeeds or after close are dropped, and signal wakes the loop only
      // if it is currently waiting.
      if (isInit && !isClose)
      {
        single.signal();
      }
    }
    finally
    {
      lock.unlock();
    }
  }

  public void finalize()
  {
    close();
  }

  private void debug(String msg)
  {
    System.out.println(new StringBuilder().append("[SoundPlayer] : ").append(msg).toString());
  }

}
