/*
 * Builds a scrollable white window of bilingual notices: a logo on its own row, then rows pairing
 * Chinese text on the left with English on the right, with section titles on a teal band. One
 * GridBagConstraints field is shared by the constructor and both row helpers. The helpers change
 * only gridwidth, so the fill and insets set by the constructor apply to every later row.
 * resizeWindow sizes the frame and the scroll pane together.
 */
package zennevio.bss.tools;

import hk.com.symevel.login.client.CLabel;

import zennevio.bss.Commander;
import zennevio.bss.Eng;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class Disclaim extends JFrame
{
  public Disclaim(Font engFont, Font chiFont)
  {
    try {
      // Any failure while loading the window icon is swallowed, so the frame keeps the default
      // icon instead of aborting construction.
      this.setIconImage(new ImageIcon(Commander.class.getResource("/rl.gif")).getImage());
    } catch (Exception e) {}
    JPanel p = new JPanel(new GridBagLayout());
    p.setBackground(Color.white);

    // logo
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    // REMAINDER, set just above, puts the logo on a row of its own; these insets are never changed
    // afterward, so they apply to every later cell.
    constraints.anchor = GridBagConstraints.NORTH;
    constraints.insets = new Insets(2, 10, 6, 0);
    p.add(new JLabel(new ImageIcon(Commander.class.getResource("/logo.gif"))), constraints);
    // BOTH stretches each text area and title label over its whole cell, so the teal band fills
    // the cell rather than hugging the text.
    constraints.fill = GridBagConstraints.BOTH;
    constraints.gridwidth = 1;
    addTextRow(p, engFont, Eng.DC1, chiFont, "網 站 內 之 證 券 及 期 貨 買 賣 服 務 由 示 例 投 資 商 行 提 供。\n示 例 投 資 商 行 為 於 證 券 及 期 貨 事 務 監 察 委 員 會 註 冊 之 證 券 及 期 貨 交 易 商 (CE no. XXX000)，並 為 香 港 聯 合 交 易 所 有 限 公 司 及 香 港 期 貨 交 易 所 有 限 公 司 之 交 易 所 參 與 者。");
    addTitleRow(p, engFont, Eng.DC2, chiFont, "條 款");
    addTextRow(p, engFont, Eng.DC3, chiFont, "樣 本 資 訊 商 號 、 示 例 投 資 商 行 、 香 港 聯 合 交 易 所 有 限 公 司 、 香 港 期 貨 交 易 所 有 限 公 司 、 上 海 證 券 交 易 所 及 所 有 資 訊 提 供 者 （ 包 括 但 不 限 於 香 港 交 易 所 資 訊 服 務 有 限 公 司 、 其 控 股 公 司 及 ／ 或 該 等 控 股 公 司 的 任 何 附 屬 公 司 ） 均 竭 力 確 保 所 提 供 資 訊 的 準 確 和 可 靠 度 ， 但 不 能 保 證 其 絕 對 準 確 和 可 靠 ， 且 亦 不 會 承 擔 因 任 何 不 準 確 或 遺 漏 而 引 起 的 任 何 損 失 或 損 害 的 責 任 （ 不 管 是 否 侵 權 法 下 的 責 任 或 合 約 責 任 又 或 其 他 責 任 ）。");
    addTitleRow(p, engFont, "RISK DISCLOSURE", chiFont, "風 險 披 露");
    addTextRow(p, engFont, "(1) The price of investment vehicles can and does fluctuate; any individual investment vehicle may experience upward or downward movements, and may under some circumstances even become valueless; and therefore there is an inherent risk that losses may be incurred rather than profit made as a result of buying and selling investment vehicles; and this is a risk which you are prepared and able to accept;",
        chiFont, "(1) 投 資 產 品 可 能 會 及 確 實 會 波 動 。任 何 一 項 投 資 產 品 價 格 都 可 能 會 上 升 及 下 降 ，甚 至 在 某 些 情 況 下 變 成 毫 無 價 值 。買 賣 投 資 產 品 有 其 內 在 風 險 ，所 以 未 必 一 定 能 夠 賺 取 利 潤 ，反 而 可 能 會 招 致 損 失 ；及 此 風 險 乃 閣 下 準 備 及 有 能 力 接 受 的 ；");
    addTextRow(p, engFont, "(2) The Internet is an inherently unreliable medium of communication; there are risks of your access code being abused by unauthorized persons and risks of delay or error in transmission. Delay in transmission may result in delay in execution of instructions at prices different from those prevailing at the time those instructions were given. These are risks that you are prepared and able to accept;",
        chiFont, "(2) 國 際 電 腦 網 絡 是 一 種 潛 在 不 可 靠 性 的 通 訊 媒 介 ；閣 下 之 使 用 密 碼 可 能 被 未 獲 准 人 仕 濫 用 及 訊 息 在 傳 遞 過 程 中 可 能 出 現 延 誤 或 錯 誤 。訊 息 傳 遞 的 延 誤 可 能 導 致 指 示 被 延 遲 執 行 ，而 指 示 可 能 不 能 按 指 示 發 出 時 通 行 的 價 格 執 行 。此 等 風 險 乃 閣 下 準 備 及 有 能 力 接 受 的 ；");
    addTextRow(p, engFont, "(3) If you undertake transactions on an electronic trading system, you will be exposed to risks associated with the system including the failure of hardware and software, and that the result of any system failure may be that your order is either not executed according to your instructions or is not executed at all.",
        chiFont, "(3) 閣 下 承 認 並 接 受 倘 若 其 透 過 電 子 交 易 系 統 進 行 交 易 ，閣 下 將 會 承 受 系 統 相 關 的 風 險 ，包 括 硬 件 和 軟 件 發 生 故 障 的 風 險 。任 何  系 統 發 生 故 障 的 後 果 可 能 使 閣 下 的 指 示 不 能 按 閣 下指 令 執 行 或 者 根 本 沒 有 被 執 行 。");
    // With fill off and gridwidth still REMAINDER from the last row, the blank label below sits
    // alone on a final row.
    constraints.fill = GridBagConstraints.NONE;

    nextButton = new JButton("Next 下一步");
    nextButton.setFont(chiFont);
    p.add(new JLabel(" "), constraints);
    scrollPane = new JScrollPane(p);
    this.getContentPane().add(scrollPane);
  }

  /**
   * The Chinese label goes first with width 1, then the English label with REMAINDER closes the
   * row; setOpaque(true) is needed because a JLabel paints no background otherwise.
   */
  private void addTitleRow(JPanel p, Font engFont, String engText, Font chiFont, String chiText)
  {
    JLabel engLabel, chiLabel;
    chiLabel = new JLabel(chiText, JLabel.CENTER);
    chiLabel.setForeground(Color.white);
    chiLabel.setBackground(new Color(0, 163, 163));
    chiLabel.setFont(chiFont);
    chiLabel.setOpaque(true);
    constraints.gridwidth = 1;
    p.add(chiLabel, constraints);
    engLabel = new JLabel(engText, JLabel.CENTER);
    engLabel.setForeground(Color.white);
    engLabel.setBackground(new Color(0, 163, 163));
    engLabel.setFont(engFont);
    engLabel.setOpaque(true);
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    p.add(engLabel, constraints);
  }

  /**
   * Uses the same left-Chinese, right-English order as addTitleRow; the read-only areas wrap at
   * word boundaries, and the 360 by 200 starting size gives them a width to wrap against before
   * layout runs.
   */
  private void addTextRow(JPanel p, Font engFont, String engText, Font chiFont, String chiText) {

    JTextArea engArea, chiArea;
    engArea = new JTextArea(engText);
    chiArea = new JTextArea(chiText);
    engArea.setEditable(false);
    engArea.setSize(360, 200);
    engArea.setLineWrap(true);
    engArea.setWrapStyleWord(true);
    engArea.setFont(engFont);
    chiArea.setEditable(false);
    chiArea.setSize(360, 200);
    chiArea.setLineWrap(true);
    chiArea.setWrapStyleWord(true);
    chiArea.setFont(chiFont);
    constraints.gridwidth = 1;
    p.add(chiArea, constraints);
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    p.add(engArea, constraints);
  }
  /**
   * Reshapes the frame at the origin to the given width and height, then passes that same width
   * and height to CLabel.fixSize for the scroll pane.
   */
  public final void resizeWindow(int x,int y,int width,int height) {
    super.reshape(0,0,width,height);
    CLabel.fixSize(scrollPane,width,height);
  }
  /**
   * Initialized at declaration, so it exists before the constructor body uses it; every add reads
   * its current state, so a change made for one cell carries into the next.
   */
  private GridBagConstraints constraints = new GridBagConstraints();
  private JScrollPane scrollPane;
  private JButton nextButton;

}
