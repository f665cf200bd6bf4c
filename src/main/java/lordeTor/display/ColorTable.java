/*
 * Holds a fixed palette of 55 AWT colours that callers look up by index; the constructor fills
 * every slot, and nothing else in the class changes it.
 */
package lordeTor.display;

import java.awt.Color;

// Indexed palette of display colours.
public final class ColorTable {
    /**
     * Public and mutable, so callers can read or overwrite entries directly. Valid indices run
     * from 0 to 54, and any other index throws ArrayIndexOutOfBoundsException. Each ColorTable
     * instance builds its own array.
     */
    public Color [] colors = new Color[55];
    /**
     * Fills all 55 slots in index order, so no entry is null once construction finishes.
     */
    public ColorTable () {
         // Indices 0 to 9 are neutral greys with equal red, green and blue components, rising from
         // black (0,0,0) to white (255,255,255).
         colors[0] = new Color(0,0,0);
         colors[1] = new Color(65,65,65);
         colors[2] = new Color(90,90,90);
         colors[3] = new Color(110,110,110);
         colors[4] = new Color(130,130,130);
         colors[5] = new Color(140,140,140);
         colors[6] = new Color(150,150,150);
         colors[7] = new Color(180,180,180);
         colors[8] = new Color(210,210,210);
         colors[9] = new Color(255,255,255);
         colors[10] = new Color(240,0,0);
         colors[11] = new Color(255,130,0);
         colors[12] = new Color(255,185,0);
         colors[13] = new Color(255,175,0);
         colors[14] = new Color(255,255,150);
         colors[15] = new Color(255,150,150);
         colors[16] = new Color(255,180,180);
         colors[17] = new Color(255,150,100);
         colors[18] = new Color(255,175,100);
         colors[19] = new Color(255,200,100);
         colors[20] = new Color(255,255,0);
         colors[21] = new Color(150,255,0);
         colors[22] = new Color(0,255,0);
         colors[23] = new Color(0,255,144);
         colors[24] = new Color(255,255,180);
         colors[25] = new Color(59,29,100);
         colors[26] = new Color(162,193,107);
         colors[27] = new Color(100,170,90);
         colors[28] = new Color(90,170,110);
         colors[29] = new Color(90,170,170);
         colors[30] = new Color(0,178,255);
         colors[31] = new Color(0,93,255);
         colors[32] = new Color(0,0,255);
         colors[33] = new Color(150,50,150);
         colors[34] = new Color(255,0,255);
         colors[35] = new Color(200,230,255);
         colors[36] = new Color(131,133,255);
         colors[37] = new Color(156,131,255);
         colors[38] = new Color(199,131,255);
         colors[39] = new Color(255,130,255);
         colors[40] = new Color(155,0,0);
         colors[41] = new Color(0,50,0);
         colors[42] = new Color(0,0,80);
         colors[43] = new Color(123,178,91);
         colors[44] = new Color(154,50,70);
         colors[45] = new Color(91,178,171);
         colors[46] = new Color(91,129,178);
         colors[47] = new Color(91,100,178);
         colors[48] = new Color(178,110,91);
         colors[49] = new Color(100,50,10);
         colors[50] = new Color(246,110,0);
         colors[51] = new Color(35,31,32);
         // Slots 52 and 53 use the AWT constants, which have the same RGB values as slots 9 and 0
         // but are separate entries.
         colors[52] = Color.WHITE;
         colors[53] = Color.BLACK;
         colors[54] = new Color(166,168,171);

    }

}
