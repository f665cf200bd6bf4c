/*
 * Builds a news browser panel: a category tree on the left and, split vertically on the right, a
 * header list above a read-only text pane. The constructor builds the tree's fixed top-level
 * branches. News types arriving in responses (handleResponse to addNewsTypes) and the access
 * category structure (setAccessCategory to buildTree) add nodes and register a header source per
 * name in sections. Callers pick a branch with selectNewsType or selectCategory, which clear each
 * other's state, then call loadHeaderPage or refreshHeaders to fill the list. showContent and
 * showNewsItem put text in the pane.
 */
package lordeTor.newsPane2;

import evtebex.server.dao.Front2BackendCategory;

import hk.com.symevel.evtebex.dto.BackendCategory;
import hk.com.symevel.evtebex.dto.EvteBex;
import hk.com.symevel.evtebex.dto.access.AccessCategory;
import hk.com.symevel.quot.typeimple.NewsRes;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.util.Arrays;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import lordeTor.StyledFont;
import lordeTor.newscenter.data.NewsHeaderPager;
import lordeTor.newscenter.request.NewsRequestBuilder;
import lordeTor.newscenter.vo.EvteBexHeaderContent;

public class NewsPanel extends JPanel {

  /**
   * Access mode 1 carries the list of news type names and feeds addNewsTypes; mode 4 is only
   * logged, and any other mode is ignored.
   */
  public final void handleResponse(NewsRes res) {
    switch(res.getAccessMode()) {
      case 1: // news type list
        addNewsTypes(res.getAllTypes());
        break;
      case 4: // stock topics
        System.out.println("Stock NewsType");
        break;
    }
  }
  
  //初始化新闻栏目目录树
  private synchronized void buildTree(AccessCategory accessCategory){
    try{
      // catI is the position in the collection and selects categoryNodes[catI]; it advances even
      // for categories skipped as already known. Any exception ends the walk silently and keeps
      // what was already added. Synchronized with addNewsTypes because both change sections and
      // the tree.
      Collection cataList = accessCategory.getFront2BackendCategoryList();
      int catI = 0;
      for(Iterator iter = cataList.iterator(); iter.hasNext();catI++){
        Front2BackendCategory c = (Front2BackendCategory) iter.next();
        String catName = c.frontedCategory.category;
        // A front-end name already in sections is skipped whole, so a repeated call does not add
        // its subcategories twice.
        if(sections.get(catName)==null){
          NewsHeaderPager list = new NewsHeaderPager(catName);
          sections.put(catName, list);//缓存按种类分"页"
          if(c.backendCategoryMap.size()>0){//如果有二级目录
            Hashtable second = new Hashtable();
            for(Iterator iterat= c.backendCategoryMap.keySet().iterator();iterat.hasNext();){
              BackendCategory c2=(BackendCategory) c.backendCategoryMap.get(iterat.next());
              String tit2 = c2.category;
              // Each subcategory is recorded both ways: id to name in this group's table, and name
              // to id in categoryIds.
              second.put(c2.categoryId, tit2);//缓存二级目录种类
              categoryIds.put(tit2, c2.categoryId);
              if(sections.get(tit2)==null){
                NewsHeaderPager newsList = new NewsHeaderPager(tit2);
                sections.put(tit2, newsList);//缓存按种类分页
                NewsNode newsNode = new NewsNode(tit2, true);
                categoryNodes[catI].add(newsNode);
              }
              
            }
            // Groups are keyed one-based, so the first category's table sits under 1.
            groupCategories.put(catI+1, second);
            
          }
        }
      }
      expandTreeRows(0, 1);
    }catch(Exception e){
    }
  }


  //增加到新闻类型（目录列表）
  private synchronized void addNewsTypes(String[] accessAry){
    // Sorts the caller's array in place.
    Arrays.sort(accessAry);
    String[] arr = accessAry;
    for (String title : arr) {
      // Excluded titles get neither a header list nor a node. Any other new title gets a
      // HeaderList in sections even when no tree branch takes its node.
      if (Arrays.binarySearch(pagerExcluded, title) < 0) {
        if (sections.get(title) == null) {
          HeaderList list = new HeaderList(title);
          sections.put(title, list);
          NewsNode newsNode = new NewsNode(title, true);
          // Branches are tried in order. Codes in newsCodes such as "LTN" go to the market branch.
          // The basic pager titles go to the others branch; this check runs before the label
          // check, so "Pager - 天氣" lands there. Other non-pager titles are added only if listed in
          // houseNewsNames. Pager titles that have a display label, for example "Pager - 數據" shown
          // as "數據", go to the finance branch.
          if (Arrays.binarySearch(newsCodes, title) >= 0) {
            marketNode.add(newsNode);
          } else if (Arrays.binarySearch(pagerBasic, title) >= 0) {
            othersNode.add(newsNode);
          } else if (!title.startsWith("Pager - ")) {
            if (Arrays.binarySearch(houseNewsNames, title) >= 0) {
              houseNewsNode.add(newsNode);
            }
          } else if (!newsNode.toString().equals(title)) {
            financeNode.add(newsNode);
          } else {
            if (Arrays.binarySearch(houseNewsNames, title) >= 0) {
              houseNewsNode.add(newsNode);
            }
          }
        }
      }
    }// for
    expandTreeRows(0, 1);
  }


  //展开目录树的第一行（若存在）
  private void expandTreeRows(int start, int last){
    // The count is min(1, row count), so only row 0 is expanded, and nothing happens when the tree
    // is empty.
    int count = 1 > newsTree.getRowCount() ? newsTree.getRowCount() : 1;
    for(int i=0; i<count; i++)
      newsTree.expandRow(i);
  }

  public final void showContent(NewsRes res) {
    StringBuilder sb = new StringBuilder(10);
    String[] texts = res.getContent();
    for (int i = 0; i < texts.length; i++) {
      // Each content line is indented by eight spaces and ends with a newline.
      sb.append("        ").append(texts[i]).append('\n');
    }
    contentEditor.setContentType("text");
    contentEditor.setText(sb.toString());
    contentEditor.repaint();
  }

  
  //显示新闻全文
  public final void showNewsItem(EvteBex news){
    StringBuilder sb = new StringBuilder(10);
    sb.append(NewsRequestBuilder.stripHtml( news.getFullText()));
    contentEditor.setContentType("text");
    contentEditor.setText(sb.toString());
    contentEditor.repaint();
  }

  public final void refreshFonts() {
    newsTree.setFont(StyledFont.NEWS_PLAIN_CHINESE);
    contentEditor.setFont(StyledFont.NEWS_PLAIN_CHINESE);
    newsList.setFont(StyledFont.NEWS_PLAIN_CHINESE);
    treePanel.setFont(StyledFont.NEWS_PLAIN_CHINESE);
    setFont(StyledFont.NEWS_PLAIN_CHINESE);
    newsList.setCellRenderer(new NewsCellRenderer());
    repaint();
  }
  
  //新闻类型（目录/栏目）列表格式
  private static final String[] houseNewsNames = {"匯市消息", "財經新聞(金魚缸)", "頭條新聞"};
  //新闻类型编码
  private static final String[] newsCodes = {  "LTN", "GLN", "CPN", "EXN", "LTC","GLC", "CPC", "EXC"};
  
  //新闻page化(关键字),单页排列
  private static final String[] pagerBasic = {"Pager - 天氣", "Pager - 交通", "Pager - 新聞"};
  private static final String[] pagerFx = {"Pager - 恆生歐羅兌美元", "Pager - 恆生美元兌日元", "Pager - 恆生美元走勢", "Pager - 恆生英鎊兌美元"};
  private static final String[] pagerBank = {"Pager - 星展銀行"};
  private static final String[] pagerCashBroker = {"Pager - 比聯股證", "Pager - 法興股證"};
  private static final String[] pagerExcluded = {"Pager - 賠率", "Pager - 足球快訊", "市況(路透)"};
  
  //新闻栏目形式标题
  public static final String[] categoryTitles = new String[]{
    "股票市場","外匯和債券市場","金融消息","經濟消息","利率及新聞資訊","能源,商品,貴金屬",
    "新股及收購合併","摘要","分析"};

  //构造目录树及各面板
  public NewsPanel() {
    // sections maps each category or news type name to its header source. Types from addNewsTypes
    // get a HeaderList and categories from buildTree get a NewsHeaderPager; loadHeaderPage casts
    // according to which selection is active.
    this.sections = new Hashtable();
    newsTree = new JTree(treeModel);
    treeScroll.setViewportView(treePanel);
    treeScroll.getHorizontalScrollBar().setPreferredSize(new Dimension(treeScroll.getHorizontalScrollBar().getWidth(), 10));
    treeScroll.getVerticalScrollBar().setPreferredSize(new Dimension(10, treeScroll.getHorizontalScrollBar().getHeight()));
    contentEditor.setBackground(new Color(230, 230, 230));
    contentEditor.setEditable(false);
    this.setLayout(new BorderLayout());
    this.add(mainSplit, BorderLayout.CENTER);
    // Replaces the BorderLayout given to treePanel at creation; the tree fills the single grid
    // cell.
    treePanel.setLayout(new GridBagLayout());
    GridBagConstraints constr1 = new GridBagConstraints();
    constr1.fill = GridBagConstraints.BOTH;
    constr1.weightx = 1;
    constr1.weighty = 1;
    constr1.gridy = 1;
    constr1.gridx = 0;
    constr1.gridwidth = 2;
    treePanel.add(newsTree, constr1);
    mainSplit.add(treeScroll);
    mainSplit.add(listSplit);
    listSplit.add(listScroll);
    listSplit.add(contentScroll);
    
    // Top-level order in the tree: example news, finance, DJ, market, others.
    rootNode.add(houseNewsNode);
    rootNode.add(financeNode);
    // categoryNodes is assigned in its declaration, so this branch always runs and the nine
    // category nodes exist before buildTree indexes them.
    if (categoryNodes != null) {
      categoryNodes[0] = new DefaultMutableTreeNode("股票市場");
      categoryNodes[1] = new DefaultMutableTreeNode("外匯和債券市場");
      categoryNodes[2] = new DefaultMutableTreeNode("金融消息");
      categoryNodes[3] = new DefaultMutableTreeNode("經濟消息");
      categoryNodes[4] = new DefaultMutableTreeNode("利率及新聞資訊");
      categoryNodes[5] = new DefaultMutableTreeNode("能源,商品,貴金屬");
      categoryNodes[6] = new DefaultMutableTreeNode("新股及收購合併");
      categoryNodes[7] = new DefaultMutableTreeNode("摘要");
      categoryNodes[8] = new DefaultMutableTreeNode("分析");
      // the news service's categories hang under the DJ node, their headlines one level lower
      for (DefaultMutableTreeNode node : categoryNodes)
        djNode.add(node);
      rootNode.add(djNode);
    }
    rootNode.add(marketNode);
    rootNode.add(othersNode);
  }

  /**
   * With isNext false, only a news type selection does anything: its HeaderList is shown and the
   * method returns, while a category selection does nothing here. With isNext true, a news type
   * selection returns at once; otherwise the category's NewsHeaderPager fills the list.
   */
  public final void loadHeaderPage(boolean isNext) {
    try{
    if(!isNext){
      if (currentCategory.equals("")) {
        HeaderList newsList = (HeaderList) sections.get(currentNewsType);
        if (newsList != null) {
          this.newsList.setItems(newsList.getHeaders());
        }
      }
      return;
    }
    else{
      if (!currentNewsType.equals(""))
        return;}
    String cat = currentCategory;
    NewsHeaderPager pager =  (NewsHeaderPager) sections.get(cat);
    if(pager!=null){
      Vector items = pager.getHeaders();
      if(items.size()>0){
        // A marker row is inserted at position 0 of the vector that getHeaders returned. It is the
        // first marker when the pager's page start is 0, which sets initialized false; otherwise
        // it is the previous-ten marker, which sets it true.
        EvteBexHeaderContent newsContent = new EvteBexHeaderContent();
        if(pager.getPageStart(0) == 0){
          newsContent.newsHeader = ">-- 首篇 --<";
          pager.initialized = false;
          items.add(0,newsContent);
        }else{
          pager.initialized = true;
          newsContent.newsHeader = "<<- 上十篇 <<-";
          items.add(0, newsContent);
        }
        // With pageSize 12, a next-ten row is appended when the pager holds 11 headers.
        if(pager.size() == newsList.pageSize-1){
          newsContent = new EvteBexHeaderContent();
          newsContent.newsHeader ="->> 下十篇 ->>";
          items.add(newsContent);
        }
      }
      this.newsList.setItems(items);
    }
    }
    catch (Exception ex) {
      ex.printStackTrace();
      System.out.println(this.getClass().getName());
      
    }
  }
  
  //刷新当前新闻类型的表头列表
  public final void refreshHeaders() {
    loadHeaderPage(false);
  }
  
  public final boolean isCategorySelected(){
    if (currentCategory.equals(""))
      return false;
    return true;}

  //点击三级分类时触发
  public final void selectCategory(String cat) {
      // Selecting a category clears the news type, and selectNewsType does the reverse, so at most
      // one is non-empty; both start empty.
      this.currentCategory = cat;
      this.currentNewsType ="";
    }
  
  //点击二级分类（栏目）时触发
  public final void selectNewsType(String cat){
    this.currentCategory = "";
    this.currentNewsType = cat;
  }
  

  public final void setAccessCategory(AccessCategory accessCategory){
    System.out.println("setAccessCategory="+(accessCategory != null));
    this.buildTree(accessCategory);
  }
  private DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode("新聞 (News)", true);

  private DefaultMutableTreeNode marketNode = new DefaultMutableTreeNode("市埸新聞 (Market News)", true);
  private DefaultMutableTreeNode houseNewsNode = new DefaultMutableTreeNode("示範新聞 (Example News)", true);
  private DefaultMutableTreeNode financeNode = new DefaultMutableTreeNode("財經新聞",true);
  private DefaultMutableTreeNode djNode =  new DefaultMutableTreeNode("道瓊斯新聞 (DJ News)");

  /**
   * Nine slots, one per entry of categoryTitles, filled in the constructor with the same labels.
   */
  private DefaultMutableTreeNode[] categoryNodes = new DefaultMutableTreeNode[9];

  private DefaultMutableTreeNode othersNode = new DefaultMutableTreeNode("其他新聞 (Others News)");
  private DefaultTreeModel treeModel = new DefaultTreeModel(rootNode);
  public JTree newsTree ;
  private JPanel treePanel = new JPanel(new BorderLayout(), true);
  
  public NewsList newsList = new NewsList();
  private JEditorPane contentEditor = new JEditorPane();
  private JPanel buttonPanel = new JPanel(new GridLayout(2, 1), true);

  private JScrollPane contentScroll = new JScrollPane(contentEditor);
  private JScrollPane listScroll = new JScrollPane(newsList);

  private JSplitPane mainSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
  private JSplitPane listSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
  private JScrollPane treeScroll = new JScrollPane();
  
  private String currentNewsType = "";
  private String currentCategory = "";
  
  //各栏目的二级目录（ID -> 名称）
  public Hashtable groupCategories = new Hashtable();
  //三级目录码和中文名的对照表
  public Hashtable categoryIds = new Hashtable();
  //新闻列表,放Lists
  public Hashtable sections;
  
  public Hashtable nodeMap = new Hashtable();

  static {
    // Sorted once when the class loads, which the binarySearch lookups in addNewsTypes need.
    Arrays.sort(newsCodes);
    Arrays.sort(pagerBasic);
    Arrays.sort(pagerFx);
    Arrays.sort(pagerBank);
    Arrays.sort(pagerCashBroker);
    Arrays.sort(pagerExcluded);
  }
}
