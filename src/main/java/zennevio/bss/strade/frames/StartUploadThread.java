/*
 * Worker thread behind the Start button that checks the trading password once per loaded file and
 * then runs processSendLoop for the whole upload on this thread. The password field stays locked
 * after a pass, so later starts skip the check until loadFile makes it editable again.
 */
package zennevio.bss.strade.frames;

final class StartUploadThread extends Thread {//----StartUploadThread Class
    private ReadFileFrame frame;

    StartUploadThread(ReadFileFrame frame) {
      super();
      this.frame = frame;
    }


    public final void run(){
      frame.stopped = false;
      frame.paused  = false;

      // An editable field means the password has not yet passed for this file.
      if ( frame.jPsw.isEditable() ) {
        String tpwCheck = frame.trx.checkTxPwd(new String(frame.jPsw.getPassword()));
        if ( !tpwCheck.equals("pass")) {
          if ( frame.lang == 2) {
            frame.appendMessage("交易密碼錯誤", 'A');
          }else {
            frame.appendMessage("Wrong Trading Password", 'A');
          }
          frame.jPsw.selectAll();
          frame.jPsw.requestFocus();
          return;
        }
        frame.jPsw.setEditable(false);
      }
      // A blocked status hides the frame and drops the loaded lines, so the file must be opened
      // again.
      if ( frame.uploadAllowed && frame.sendEnabled ) {
        if ( frame.lines.isEmpty() ) {
          if ( frame.lang == 2) {
            frame.appendMessage("沒有上載資料" , 'A');
          }else {
            frame.appendMessage("No Upload Data", 'A');
          }
          return;
        }
        if ( frame.lang == 2) {
          frame.appendMessage("開始上載", 'E');
        }else {
          frame.appendMessage("Start Upload", 'E');
        }
        frame.running = true;
        frame.processSendLoop();
      }else {
        if ( frame.lang == 2) {
          frame.showWarning("不能在現交易時段上載資料");
        }else {
          frame.showWarning("Cannot upload data in the current trading status");
        }
        frame.setVisible(false);
        frame.lines.clear();
      }
    }
  };
