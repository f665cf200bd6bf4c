/*
 * Keeps a registry of named desktop components and saves or restores their layout as nested maps.
 * Components are added under their name, or under their class name when the name is empty, and
 * later calls act on that registry. getSetting records each component's geometry, visibility,
 * stacking and optional mini or custom state. applySetting reads the same keys back onto the
 * components registered under the same names. The entry named stockFrame is handled apart: only
 * its size and font size are stored, and getMaxSize leaves it out.
 */
package lordeTor.multiWindows.GUI;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

import lordeTor.multiWindows.NewSty2StockFrame;

/**
 * Layout controlling class, for managing the default layout stuff.
 * 
 * 
 */
public class LayoutControl {
	
	/**
	 * Needed for z-order in getSetting and applySetting. The no-argument constructor leaves it
	 * null, and z-order is then neither saved nor restored.
	 */
	private JDesktopPane desktop = null;
	/**
	 * Keyed by component name, which is also the key that settings maps are matched on. A second
	 * component with the same name replaces the first.
	 */
	private Map<String, Component> componentList = new HashMap<String, Component>();
	
	public LayoutControl(){
	}
	
	
	public LayoutControl(JDesktopPane desktop){
		this.desktop = desktop;
	}
	
	
	/**
	 * Only visible NewSty2JInternalFrames change. Hiding the close button also makes the frame
	 * non-resizable, and showing it makes the frame resizable again.
	 */
	public void setCloseButtonVisible(boolean show){
		Component[] comps;
		comps = componentList.values().toArray(new Component[0]);
		
		Component c;
		
		for(int n = 0; n < comps.length; n ++){
			c = comps[n];
			if(c instanceof NewSty2JInternalFrame && c.isVisible()){
				((NewSty2JInternalFrame)c).setCloseButtonVisible(show);
				((NewSty2JInternalFrame)c).setResizable(show);
			}
		}
	}
	
	
	
	public void add(Object obj){
		if(obj instanceof Component){
			add((Component)obj);
		}
	}
	
	
	/**
	 * A null or empty name falls back to the class name, so unnamed components of one class share
	 * a single entry.
	 */
	public void add(Component comp){
		String name = comp.getName();
		if(name == null || name.length() == 0){
			name = comp.getClass().getName();
		}
		
		componentList.put(name, comp);
	}
	
	/**
	 * Move all internal frames near (0,0)
	 */
	public void moveAll2NearZero(){
		// Hidden frames and components of other types keep their places.
		ArrayList<Component> components = new ArrayList<Component>();
		
		
		Component[] comps;
		comps = componentList.values().toArray(new Component[0]);
		
		for(Component c: comps){
			if(c instanceof NewSty2JInternalFrame && c.isVisible()){
				components.add(c);
			}
		}
		
		moveAll2NearZero( components );
	}
	
	/**
	 * Shift the given components so that the smallest x and y positions among them become 0.
	 * 
	 * @param components
	 */
	public final static void moveAll2NearZero( Collection<Component> components ){
		// The first pass finds the smallest x and the smallest y separately, so they can come from
		// different components. Frames at (30,50) and (100,20) give minima of (30,20) and end up
		// at (0,30) and (70,0).
		Point boundsR;
		Point boundsD;
		
		int maxR = Integer.MAX_VALUE;
		int maxD = Integer.MAX_VALUE;
			
		Component c;
		for(Component b : components){
			boundsD = (boundsR = (c = b).getLocation());
			if(boundsR.x < maxR){
				maxR = boundsR.x;
			}
			
			if(boundsD.y < maxD){
				maxD = boundsD.y;
			}
		}
		
		// Nothing moves when both minima are 0 or negative. If only one is positive, both offsets
		// are still applied. An empty collection leaves the minima at Integer.MAX_VALUE, but there
		// is nothing to move.
		if ( maxR > 0 || maxD > 0 ) {
			Point p;
			int nextX,nextY;
			for(Component a : components){
				p = (c = a).getLocation();
				
				nextX = p.x - maxR;
				nextY = p.y - maxD;
				
				c.setLocation( nextX, nextY );
			}
		}
		
	} 
	
	
	/**
	 * Finds the furthest right and bottom edges among the visible registered components other than
	 * stockFrame, then adds 4 to the width and 30 to the height. With none visible, the result is
	 * 4x30.
	 */
	public Dimension getMaxSize(){
		Dimension d = null;		
		
		String key;
		for( Iterator<String> it = componentList.keySet().iterator(); it.hasNext(); ){
			key = it.next();
			if( key.equals("stockFrame") ) continue;
			Component c = componentList.get(key);
			if( c == null || !c.isVisible() ){
				continue;
			}
			
			if(d == null){
				d = new Dimension();
				d.width = c.getSize().width + c.getLocation().x;
				d.height = c.getSize().height + c.getLocation().y;
			}else{
				if( c.getSize().width + c.getLocation().x > d.width ) d.width = c.getSize().width + c.getLocation().x;
				if( c.getSize().height + c.getLocation().y > d.height ) d.height = c.getSize().height + c.getLocation().y;
			}
		}
		if(d == null){
			d = new Dimension();
		}
		d.width += 4;
		d.height += 30;
		return d;
	}
	
	/**
	 * Get the layout setting map.
	 * 
	 * Map key is the comp name (if blank then the class name), value is the map of setting info. The setting info map can 
	 * be the following keys ( for standard JInternalFrame ):
	 * 
	 * getBounds()
	 * isVisible()
	 * JDesktopPane.getComponentZOrder()
	 * JDesktopPane.getPosition() ( for layer )
	 * 
	 * and for MiniVersionSupport implenmented component:
	 * 
	 * isMini();
	 * 
	 */
	public Map<String,Map<String,Object>> getSetting(){
		// Every registered component gets an entry, hidden ones included.
		Map<String,Map<String,Object>> resultSetting = new HashMap<String,Map<String,Object>>();
		
		
		Component c;
		String key;

		for(Iterator<String> it = componentList.keySet().iterator(); it.hasNext(); ){
			key = it.next();
			Map<String,Object> settingInfo = new HashMap<String,Object>();
			c = componentList.get(key);
			
			// The key spellings used here, Visable included, are the ones applySetting reads, so
			// both methods must change together.
			if(!key.equals("stockFrame")){
			settingInfo.put("Bounds", c.getBounds());
			settingInfo.put("Visable", c.isVisible());
			
			int zorder;
			// getComponentZOrder returns -1 for a component that is not a direct child of the
			// desktop, and then no ZOrder is stored.
			if(desktop != null && ((zorder = desktop.getComponentZOrder(c)) != -1)){
				settingInfo.put("ZOrder",zorder);
			}
			
			if(c instanceof JInternalFrame){
				try{
					// A failure to read the layer position is swallowed, so the other entries are
					// still saved.
					settingInfo.put("Position",((JInternalFrame)c).getLayeredPane().getPosition(c));
				}catch(Exception e){}
			}
			
			if(c instanceof MiniVersionSupport){
				settingInfo.put("Mini", ((MiniVersionSupport)c).isMini());
			}
			
			if(c instanceof CustomLayoutSettingInterface){
				settingInfo.put("CustomLayoutSetting",((CustomLayoutSettingInterface)c).getCustomLayoutSetting());
			}
			
			
			}else{
			
				// stockFrame keeps only its size, plus its font size when it is a
				// NewSty2StockFrame.
				settingInfo.put("Size", c.getSize());
				if(c instanceof NewSty2StockFrame){
					settingInfo.put("FontSize", ((NewSty2StockFrame)c).getFontSize());
				}
				
				
			}
			resultSetting.put(key, settingInfo);
		}
		
		return resultSetting;
	}
	
	
	/**
	 * This method will be used to place the layout depends on the settingMap.
	 * For example, if the internal frame has special positions (layer position values in JLayeredPane),
	 * you must use this function to place them. 
	 * @param settingMap
	 */
	public void applySetting(Map<String,Map<String,Object>> settingMap){
		if(settingMap == null){
			return;
		}
		
		Component c;
		String key;
		Map<String,Object> settingInfo;
		Object obj;
		
		for(Iterator<String> it = settingMap.keySet().iterator(); it.hasNext(); ){
			key = it.next();
			c = componentList.get(key);
			// Names in the map that are not registered here are skipped, as are null setting maps.
			if(c == null){
				continue;
			}
			
			settingInfo = settingMap.get(key);
			if(settingInfo == null){
				continue;
			}
			
			if(c instanceof MiniVersionSupport){
				obj = settingInfo.get("Mini");
				if(obj != null && obj instanceof Boolean){
					((MiniVersionSupport)c).setMini((Boolean)obj);
				}
			}
			
			if(c instanceof CustomLayoutSettingInterface){
				obj = settingInfo.get("CustomLayoutSetting");
				if(obj != null && obj instanceof Map){
					((CustomLayoutSettingInterface)c).setCustomLayoutSetting((Map)obj);
				}
			}

			// Size and then Bounds are set after the mini and custom settings, so the stored
			// geometry is what remains if those calls change it.
			if ((obj = settingInfo.get("Size")) != null && (obj instanceof Dimension)) {
				c.setSize((Dimension)obj);
			}
			
			if((obj = settingInfo.get("Bounds")) != null && obj instanceof Rectangle){
				c.setBounds((Rectangle)obj);
			}
			
			// The layer position is set before the z-order, and failures in either are ignored.
			if(c instanceof JInternalFrame){
				if((obj = settingInfo.get("Position")) != null && obj instanceof Integer){
					try{
						((JInternalFrame)c).getLayeredPane().setPosition(c,(Integer)obj);
					}catch(Exception e){}					
				}
				
				Integer zorder = (Integer)settingInfo.get("ZOrder");
				if(zorder != null){		
					try{
						desktop.setComponentZOrder(c,zorder);
					}catch(Exception e){}
				}
			}
			
			// Visibility is applied after geometry and stacking.
			if((obj = settingInfo.get("Visable")) != null && obj instanceof Boolean){
				c.setVisible((Boolean)obj);
			}
			
			// For the stock frame, the font size is restored last.
			if(c instanceof NewSty2StockFrame){
				if((obj = settingInfo.get("FontSize")) != null && obj instanceof Integer){
					((NewSty2StockFrame)c).setFontSize((Integer)obj);
				}
			}
		}
		
	}
	
	
}
