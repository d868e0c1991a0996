package com.mycompany.beautifulmood;

/**
 * Pairs a display text with an enabled flag set from defaultState.
 */
public class ToggleLabel {
    public String text;
    boolean enabled;
    
    public ToggleLabel(String text, boolean defaultState){
        this.text = text;
        this.enabled = defaultState;
        
    }
}
