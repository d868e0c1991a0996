package com.mycompany.beautifulmood;

/** The controller of the screen shown now (AppNavigator.currentController); nothing sets it yet. */
public class ScreenController {
}
