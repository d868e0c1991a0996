package com.mycompany.beautifulmood;

/**
 * Holder for a label, a flag and an activity type id. Both constructors set the id to -1.
 */
public class PanelState {
    b.b.f.j label;
    
    boolean flag;
    
    int activityTypeId;
    
    /**
     * Builds a new instance of PanelState
     */
    public PanelState(){
        // The no-argument form defaults the flag to true.
        flag = true;
        activityTypeId = -1;
    }
    
    public PanelState(boolean visible){
        this.flag = visible;
        this.activityTypeId = -1;
    }
}
