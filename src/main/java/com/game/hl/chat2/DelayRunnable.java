/*
 * Sleeps whichever thread runs it for 200 ms; an interrupt just prints the stack trace.
 */
package com.game.hl.chat2;

/**
 * 延时执行的任务
 */
final class DelayRunnable implements Runnable {

    @Override
    public void run() {
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
