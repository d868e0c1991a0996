package com.mycompany.beautifulmood;

/**
 * Both constructors set selectedIndex to -1. Only visibility differs, and it is true by default.
 */
public class PanelState {
    b.b.f.j form;
    
    boolean visible;
    
    int selectedIndex;
    
    /**
     * Builds a new instance of PanelState
     */
    public PanelState(){
        visible = true;
        selectedIndex = -1;
    }
    
    public PanelState(boolean visible){
        this.visible = visible;
        this.selectedIndex = -1;
    }
}
