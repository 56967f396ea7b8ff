// Stand-in for the com.yaoyue.release SDK: what the back key leads to.
package com.yaoyue.release.inter;

public interface OnKeyPress {
    void exitGame();
}
