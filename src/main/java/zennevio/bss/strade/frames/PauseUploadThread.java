/*
 * Pause handler run off the event thread: when a loaded file has lines, it sets paused, clears
 * stopped and logs a blue notice, and processSendLoop then waits in its polling loop.
 */
package zennevio.bss.strade.frames;

final class PauseUploadThread extends Thread {//----PauseUploadThread Class
    private ReadFileFrame frame;

    PauseUploadThread(ReadFileFrame frame) {
      super();
      this.frame = frame;
    }


    public final void run(){
      if ( !frame.lines.isEmpty() ) {
        frame.paused = true ;      
        frame.stopped = false ;
        if ( frame.lang == 2) {
          frame.appendMessage("暫停上載", 'E');
        }else {
          frame.appendMessage("PAUSE Upload", 'E');
        }
      }
    }
  };
