/*
 * Futures confirmation dialog that only renames the base dialog's setters. Each method forwards
 * straight to one base setter (for example setSecondOrder to setOrder2), so rows, colours and
 * buttons behave exactly as in EFOConfirm.
 */
package efo.futures;

import efo.tools.EFOConfirm;

import java.awt.Font;

import javax.swing.JFrame;

/**
 * Confirmation of a futures program trade.
 */
public class EFOConfirmFO extends EFOConfirm {

    public EFOConfirmFO(String title, JFrame frame, int type, int style, int conditions, int actions) {
        super(title, frame, type, style, conditions, actions);
    }

    public EFOConfirmFO(String title, JFrame frame, int type, int style, int conditions, int actions, int layout) {
        super(title, frame, type, style, conditions, actions, layout);
    }

    public void setCondition(String text) {
        setCondition1(text);
    }

    public void setSecondCondition(String text) {
        setCondition2(text);
    }

    public void setFirstOrder(String text, char side) {
        setOrder1(text, side);
    }

    public void setSecondOrder(String text, char side) {
        setOrder2(text, side);
    }

    public void setThirdOrder(String text, char side) {
        setOrder3(text, side);
    }

    /**
     * The id and the account are only stored by the base class; their labels change when
     * applyLanguage runs.
     */
    public void setProgramId(String id) {
        setPtId(id);
    }

    public void setAccount(String accNo) {
        setAccNo(accNo);
    }

    public void applyLanguage(int language, Font font) {
        setLanguage(language, font);
    }
}
