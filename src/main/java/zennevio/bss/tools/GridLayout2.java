/*
 * Lays out components row by row like GridLayout, but sizes each column to its widest member and
 * each row to its tallest instead of giving every cell the same size. When the row count is above
 * zero, it is fixed and the column count is derived from the number of components; otherwise the
 * column count is fixed and the row count is derived. layoutContainer gets the natural size from
 * preferredLayoutSize and scales every component by the container's actual size over it, so all
 * three methods must derive the grid the same way.
 */
package zennevio.bss.tools;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;

public class GridLayout2 extends GridLayout{
	
		public GridLayout2(){
			this(1,0,0,0);
		}
		
		public GridLayout2(int rows,int cols,int hgap,int vgap){
			super(rows,cols,hgap,vgap);
		}
		
		public Dimension preferredLayoutSize(Container parent){
			synchronized(parent.getTreeLock()){
				Insets insets = parent.getInsets();
				int ncomponents = parent.getComponentCount();
				int nrows = getRows();
				int ncols = getColumns();
				
				// Example: 14 components with 10 rows give (14+9)/10 = 2 columns. The row count
				// stays 10, so the unfilled rows add no height but still add their vertical gaps.
				if (nrows > 0){
					ncols = (ncomponents+nrows-1) / nrows;
				}else{
					nrows = (ncomponents+ncols-1) / ncols;
				}
				
				int[] w = new int[ncols]; int[] h = new int[nrows];
				for (int i = 0; i < ncomponents; i++){
					int r = i / ncols; int c = i % ncols;
					Component comp = parent.getComponent(i);
					Dimension d = comp.getPreferredSize();
					if (w[c] < d.width)
						w[c] = d.width;
					if (h[r] < d.height)
						h[r] = d.height;
				}
				
				int nw = 0;
				for (int c = 0; c < ncols; c++)
					nw += w[c];
				
				int nh = 0;
				for (int r = 0; r < nrows; r++)
					nh += h[r];
				
				// Width is the sum of the column widths, plus hgap between neighbouring columns,
				// plus the insets; height is built the same way from rows and vgap.
				return new Dimension(insets.left+insets.right+nw+(ncols-1)*getHgap(),insets.top+insets.bottom+nh+(nrows-1)*getVgap());
			}
		}
		
		/**
		 * The calculation matches preferredLayoutSize but uses each component's minimum size, and
		 * each call prints a trace line to standard error.
		 */
		public Dimension minimumLayoutSize(Container parent){
			System.err.println("minimumLayoutSize");
			
			synchronized(parent.getTreeLock()){
				Insets insets = parent.getInsets();
				int ncomponents = parent.getComponentCount();
				int nrows = getRows();
				int ncols = getColumns();
				
				if (nrows > 0)
					ncols = (ncomponents+nrows-1) / nrows;
				else
					nrows = (ncomponents+ncols-1) / ncols;
			
				int[] w = new int[ncols]; int[] h = new int[nrows];
				for (int i = 0; i < ncomponents; i++){
					int r = i / ncols; int c = i % ncols;
					Component comp = parent.getComponent(i);
					Dimension d = comp.getMinimumSize();
					if (w[c] < d.width)
						w[c] = d.width;
					if (h[r] < d.height)
						h[r] = d.height;
				}
				
				int nw = 0;
				for (int c = 0; c<ncols; c++)
					nw += w[c];
				int nh = 0;
				for (int r = 0; r < nrows; r++)
					nh += h[r];
				
				return new Dimension(insets.left+insets.right+nw+(ncols-1)*getHgap(),insets.top+insets.bottom+nh+(nrows-1)*getVgap());
			}
		}
		
		public void layoutContainer(Container parent){
			synchronized (parent.getTreeLock()) {
				Insets insets = parent.getInsets();
				int ncomponents = parent.getComponentCount();
				int nrows = getRows(); int ncols = getColumns();
				
				// An empty container is left untouched.
				if (ncomponents == 0)
					return;
				
				if (nrows > 0)
					ncols = (ncomponents+nrows-1) / nrows;
				else
					nrows = (ncomponents+ncols-1) / ncols;
				
				int hgap = getHgap(); int vgap = getVgap();
				
				Dimension pd = preferredLayoutSize(parent);
				// Example: a container 600 wide with a preferred width of 300 gives sw 2.0, so
				// each preferred width is doubled and truncated to int before the columns take
				// their maximum.
				double sw = 1.0 * parent.getWidth() / pd.width;
				double sh = 1.0 * parent.getHeight() / pd.height;
				
				int[] w = new int[ncols]; int[] h = new int[nrows];
				for (int i = 0; i < ncomponents; i++){
					int r = i / ncols; int c = i % ncols;
					Component comp = parent.getComponent(i);
					Dimension d = comp.getPreferredSize();
					d.width = (int)(sw * d.width); d.height = (int)(sh * d.height);
					
					if (w[c] < d.width)
						w[c] = d.width;
					if (h[r] < d.height)
						h[r] = d.height;
				}
				
				
				// Cells are placed column by column at the running x and y, each sized to its
				// column's width and its row's height; indices past the last component are
				// skipped.
				for (int c = 0, x = insets.left; c < ncols; c++, x += w[c-1]+hgap){//c-1 is the previous column
					for (int r = 0, y = insets.top; r < nrows; r++, y += h[r-1]+vgap){
						int i = r * ncols + c;
						if (i < ncomponents){
							parent.getComponent(i).setBounds(x,y,w[c],h[r]);
						}
					}
				}
				
			}
		}
	}
