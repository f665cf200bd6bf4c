/*
 * Holds named window layouts. Each layout maps a frame name to that frame's settings, such as
 * bounds, visibility and mini mode, plus a stockFrame entry that carries an overall size. Three
 * built-in layouts are made in code. The TemplateSetting.properties resource can then replace
 * built-ins or add user layouts. Built-in and user layouts live in separate maps, and getTemplates
 * merges them into a cached map that is rebuilt only after a user layout is added or removed.
 * Changes to the user map and the cache flag happen only under the user map's lock.
 */
package lordeTor.multiWindows.GUI;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import lordeTor.multiWindows.util.XMLObjectUtil;

public class TemplateControl {
    /**
     * When the resource is loaded, keys starting with DEFAULT_TEMPLATE_SYN are kept as built-in
     * layouts. User layout titles get CUSTOM_TEMPLATE_SYN put in front.
     */
    public static final char DEFAULT_TEMPLATE_SYN = '-';
    public static final char CUSTOM_TEMPLATE_SYN = '*';

    public static final String DEFAULT_TEMPLATE_COMPLEX = DEFAULT_TEMPLATE_SYN
            + "標準樣板";

    public static final String DEFAULT_TEMPLATE_SIMPLE = DEFAULT_TEMPLATE_SYN
            + "精簡樣板";

    public static final String DEFAULT_TEMPLATE_MINI = DEFAULT_TEMPLATE_SYN
            + "迷你樣板";

    /**
     * Maps layout key to frame name to setting name to value. Holds the built-in layouts,
     * including any replaced from the resource.
     */
    private final Map<String, Map<String, Map<String, Object>>> defaultTemplateSetting = new HashMap<String, Map<String, Map<String, Object>>>();
    /**
     * User layouts. When added by title, their keys carry the CUSTOM_TEMPLATE_SYN prefix.
     */
    private final Map<String, Map<String, Map<String, Object>>> customTemplateSetting = new HashMap<String, Map<String, Map<String, Object>>>();

    /**
     * Starts true so that the first getTemplates call builds the merged map.
     */
    private boolean isChanged = true;

    /**
     * The merged map that getTemplates returns. It is replaced rather than edited when rebuilt.
     */
    private Map<String, Map<String, Map<String, Object>>> templateSetting = new HashMap<String, Map<String, Map<String, Object>>>();

    /**
     * The layout key that getDefaultTemplate tries first. It may name a built-in or a user layout.
     */
    private String defaultLayoutKey = DEFAULT_TEMPLATE_COMPLEX;

    public TemplateControl() {
        initDefaultTemplate();
    }

    /**
     * Builds the mini, simple and standard layouts. Each has the same eight frame entries plus
     * stockFrame, and is stored under its constant key.
     */
    private void initDefaultTemplate() {
        Map<String, Map<String, Object>> hashtable;
        Map<String, Object> window;

        HashMap<String, Object> componet;

        // Mini Template
        hashtable = new HashMap<String, Map<String, Object>>();
        componet = new HashMap<String, Object>();
        // stockFrame holds only a Size, not Bounds. In this layout, graphicFrame starts at x 170
        // and is 165 wide, so it ends at 335, inside the 339 width.
        componet.put("Size", new Dimension(339, 176));
        hashtable.put("stockFrame", componet);

        window = new HashMap<String, Object>();
        // Bounds are x, y, width and height. Mini and Visable hold autoboxed Booleans, and code
        // reading them must use these exact keys.
        window.put("Bounds", new Rectangle(0, 0, 171, 66));
        window.put("Mini", true);
        window.put("Visable", true);
        hashtable.put("mainFrame", window);

        window = new HashMap<String, Object>();
        window.put("Bounds", new Rectangle(0, 65, 186, 80));
        window.put("Mini", true);
        window.put("Visable", true);
        hashtable.put("orderFrame", window);

        // Hidden frames still keep their bounds. In each layout only mainFrame and orderFrame
        // carry a Mini flag.
        window = new HashMap<String, Object>();
        window.put("Bounds", new Rectangle(0, 145, 265, 135));
        window.put("Visable", false);
        hashtable.put("queueFrame", window);

        window = new HashMap<String, Object>();
        window.put("Bounds", new Rectangle(185, 66, 150, 80));
        window.put("Visable", true);
        hashtable.put("tradeFrame", window);

        window = new HashMap<String, Object>();
        window.put("Bounds", new Rectangle(264, 145, 71, 74));
        window.put("Visable", false);
        hashtable.put("relatedFrame", window);

        window = new HashMap<String, Object>();
        window.put("Bounds", new Rectangle(264, 218, 71, 63));
        window.put("Visable", false);
        hashtable.put("noteFrame", window);

        window = new HashMap<String, Object>();
        window.put("Bounds", new Rectangle(0, 279, 335, 66));
        window.put("Visable", false);
        hashtable.put("newsFrame", window);

        window = new HashMap<String, Object>();
        window.put("Bounds", new Rectangle(170, 0, 165, 66));
        window.put("Visable", true);
        hashtable.put("graphicFrame", window);

        defaultTemplateSetting.put(DEFAULT_TEMPLATE_MINI, hashtable);

        // Simple Template
        hashtable = new HashMap<String, Map<String, Object>>();
        componet = new HashMap<String, Object>();
        componet.put("Size", new Dimension(549, 260));
        hashtable.put("stockFrame", componet);

        window = new HashMap<String, Object>();
        window.put("Bounds", new Rectangle(0, 0, 166, 67));
        window.put("Mini", true);
        window.put("Visable", true);
        hashtable.put("mainFrame", window);

        window = new HashMap<String, Object>();
        window.put("Bounds", new Rectangle(166, 0, 195, 97));
        window.put("Mini", false);
        window.put("Visable", true);
        hashtable.put("orderFrame", window);

        window = new HashMap<String, Object>();
        window.put("Bounds", new Rectangle(166, 96, 242, 134));
        window.put("Visable", true);
        hashtable.put("queueFrame", window);

        window = new HashMap<String, Object>();
        window.put("Bounds", new Rectangle(0, 66, 166, 164));
        window.put("Visable", true);
        hashtable.put("tradeFrame", window);

        window = new HashMap<String, Object>();
        window.put("Bounds", new Rectangle(408, 96, 137, 78));
        window.put("Visable", true);
        hashtable.put("relatedFrame", window);

        window = new HashMap<String, Object>();
        window.put("Bounds", new Rectangle(408, 175, 136, 55));
        window.put("Visable", true);
        hashtable.put("noteFrame", window);

        window = new HashMap<String, Object>();
        window.put("Bounds", new Rectangle(0, 230, 545, 66));
        window.put("Visable", false);
        hashtable.put("newsFrame", window);

        window = new HashMap<String, Object>();
        window.put("Bounds", new Rectangle(361, 0, 184, 97));
        window.put("Visable", true);
        hashtable.put("graphicFrame", window);

        defaultTemplateSetting.put(DEFAULT_TEMPLATE_SIMPLE, hashtable);

        // Standard Template
        hashtable = new HashMap<String, Map<String, Object>>();
        componet = new HashMap<String, Object>();
        componet.put("Size", new Dimension(515, 415));
        hashtable.put("stockFrame", componet);

        window = new HashMap<String, Object>();
        window.put("Bounds", new Rectangle(0, 0, 271, 217));
        window.put("Mini", false);
        window.put("Visable", true);
        hashtable.put("mainFrame", window);

        window = new HashMap<String, Object>();
        window.put("Bounds", new Rectangle(271, 0, 239, 104));
        window.put("Mini", false);
        window.put("Visable", true);
        hashtable.put("orderFrame", window);

        window = new HashMap<String, Object>();
        window.put("Bounds", new Rectangle(271, 102, 240, 136));
        window.put("Visable", true);
        hashtable.put("queueFrame", window);

        window = new HashMap<String, Object>();
        window.put("Bounds", new Rectangle(0, 217, 139, 168));
        window.put("Visable", true);
        hashtable.put("tradeFrame", window);

        window = new HashMap<String, Object>();
        window.put("Bounds", new Rectangle(138, 216, 133, 57));
        window.put("Visable", true);
        hashtable.put("relatedFrame", window);

        window = new HashMap<String, Object>();
        window.put("Bounds", new Rectangle(139, 273, 132, 52));
        window.put("Visable", true);
        hashtable.put("noteFrame", window);

        window = new HashMap<String, Object>();
        window.put("Bounds", new Rectangle(138, 325, 373, 60));
        window.put("Visable", true);
        hashtable.put("newsFrame", window);

        window = new HashMap<String, Object>();
        window.put("Bounds", new Rectangle(271, 238, 239, 86));
        window.put("Visable", true);
        hashtable.put("graphicFrame", window);

        defaultTemplateSetting.put(DEFAULT_TEMPLATE_COMPLEX, hashtable);

        // Runs after the built-ins are made, so a resource entry with a built-in key replaces that
        // layout.
        loadSetting();
    }

    @SuppressWarnings("unchecked")
    private void loadSetting() {
        InputStream propsStast = null;
        try {
            String propsName = "TemplateSetting.properties";
            Properties props = new Properties();
            ClassLoader cl = this.getClass().getClassLoader();
            propsStast = cl.getResourceAsStream(propsName);
            // If the resource is missing, the stream is null and load throws. The outer catch
            // prints the error, and only the built-in layouts remain.
            props.load(propsStast);
            propsStast.close();

            String name, value;
            System.out
                    .println("------------------ Load Template Setting :  -------------------");
            for (Object string : props.keySet()) {
                name = (String) string;
                // Empty keys are skipped. Each value is trimmed and turned into a layout map by
                // XMLObjectUtil.
                if (name.length() > 0) {
                    value = props.getProperty(name);
                    try {
                        Map<String, Map<String, Object>> temp = (Map<String, Map<String, Object>>) XMLObjectUtil
                                .string2Object((value).trim());
                        // A key starting with the default prefix is stored unchanged among the
                        // built-ins. Any other key becomes a user layout, so Work is stored as
                        // *Work.
                        if (name.charAt(0) == DEFAULT_TEMPLATE_SYN) {
                            defaultTemplateSetting.put(name, temp);
                        } else {
                            addUserTemplate(name, temp);
                        }
                    } catch (Exception e) {
                        // A failure on one entry is reported by its name, and the remaining
                        // entries still load.
                        System.out.println("Fail on load Template : " + name);
                    }
                }
            }
            props.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // The stream is closed here as well so that it is released when loading fails.
                // Errors from closing, including when no stream was opened, are ignored.
                propsStast.close();
            } catch (Exception e) {
            }
        }
    }

    public String getDefaultTemplateKey() {
        return defaultLayoutKey;
    }

    public void setDefaultTemplateKey(String key) {
        this.defaultLayoutKey = key;
    }

    public Map<String, Map<String, Object>> getDefaultTemplate() {
        Map<String, Map<String, Object>> result;
        // Lookups fall back in order: the key among built-ins, then among user layouts, then the
        // standard built-in, then a new empty map. The result is never null; after *Work is
        // removed, for example, the standard layout comes back.
        result = defaultTemplateSetting.get(defaultLayoutKey);
        if (result == null) {
            result = customTemplateSetting.get(defaultLayoutKey);
        }
        if (result == null) {
            result = defaultTemplateSetting.get(DEFAULT_TEMPLATE_COMPLEX);
        }
        if (result == null) {
            result = new HashMap<String, Map<String, Object>>();
        }
        return result;
    }

    public Map<String, Map<String, Map<String, Object>>> getDefaultTemplates() {
        // Returns a read-only view backed by the built-in map, not a copy.
        return Collections.unmodifiableMap(defaultTemplateSetting);
    }

    public Map<String, Map<String, Map<String, Object>>> getCustomTemplates() {
        synchronized (customTemplateSetting) {
            // Returns a read-only view of the user map, so it reflects later additions and
            // removals.
            return Collections.unmodifiableMap(customTemplateSetting);
        }
    }

    public Map<String, Map<String, Map<String, Object>>> getTemplates() {
        synchronized (customTemplateSetting) {
            // User entries are added after the built-ins, so a user key equal to a built-in key
            // wins in the merged map.
            if (isChanged) {
                templateSetting = new HashMap<String, Map<String, Map<String, Object>>>();
                templateSetting.putAll(defaultTemplateSetting);
                templateSetting.putAll(customTemplateSetting);
                isChanged = false;
            }
            return templateSetting;
        }
    }

    public void addUserTemplate(Map<String, Map<String, Map<String, Object>>> t) {
        synchronized (customTemplateSetting) {
            isChanged = true;
            // Keys are stored as given, with no prefix added, and existing keys are overwritten.
            customTemplateSetting.putAll(t);
        }
    }

    public void addUserTemplate(String title,
            Map<String, Map<String, Object>> t) {
        synchronized (customTemplateSetting) {
            // The title is trimmed and prefixed, so " Work " is stored as *Work. Adding the same
            // title again replaces the layout.
            customTemplateSetting.put(CUSTOM_TEMPLATE_SYN + title.trim(), t);
            isChanged = true;
        }
    }

    public void removeUserTemplate(String title) {
        synchronized (customTemplateSetting) {
            // The trimmed title is removed exactly as given. To remove a layout added by title,
            // the caller passes the prefixed key, such as *Work.
            customTemplateSetting.remove(title.trim());
            isChanged = true;
        }
    }
}
