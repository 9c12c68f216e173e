/*
 * Sleeps the thread that runs it for 200 ms; an interrupt ends the pause early and prints the
 * stack trace.
 */
package com.game.hl.chat2;

/**
 * 暂停200毫秒
 */
final class PauseRunnable implements Runnable {
    @Override
    public final void run() {
        try {
            Thread.sleep(200L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }
}
