/*
 * A serializable holder for one element type string, which starts empty.
 */
package hk.com.symevel.quot.mdf;

import java.io.Serializable;

public class ElementHeader implements Serializable {
    /**
     * 元素类型
     */
    public String elementType = "";     

}
