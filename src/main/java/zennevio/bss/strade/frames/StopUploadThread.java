/*
 * Stop handler run off the event thread: when lines remain, it sets stopped, clears paused and
 * running, logs a notice and empties lines, which ends processSendLoop at its next check.
 */
package zennevio.bss.strade.frames;

final class StopUploadThread extends Thread {//----StopUploadThread Class
    private ReadFileFrame frame;

    StopUploadThread(ReadFileFrame frame) {
      super();
      this.frame = frame;
    }


    public final void run(){
      if ( !frame.lines.isEmpty() ) {
        frame.stopped = true ;
        frame.paused = false ;
        frame.running = false ;
        if ( frame.lang == 2) {
          frame.appendMessage("停止上載", 'E');
        }else {
          frame.appendMessage("STOP Upload", 'E');
        }
        frame.lines.clear() ; 
      }
    }
  };
