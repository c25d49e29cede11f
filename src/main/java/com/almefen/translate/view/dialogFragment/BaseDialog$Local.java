package com.almefen.translate.view.dialogFragment;

/**
 * Places where a dialog can be positioned on the screen.
 */
public enum BaseDialog$Local {

        TOP,
    
        CENTER,
        
        BOTTOM
    }
