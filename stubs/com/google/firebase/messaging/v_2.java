// Hidden name for a dialog button callback contract (a Runnable run when the button is clicked).
package com.google.firebase.messaging;

public interface v_2 extends Runnable {
}
