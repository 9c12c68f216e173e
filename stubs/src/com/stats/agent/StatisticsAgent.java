// Stand-in for the StatisticsAgent analytics SDK (com.stats.agent). Records nothing.
package com.stats.agent;

import android.content.Context;

/** Analytics start-up call; it reports nowhere. */
public final class StatisticsAgent {
    private StatisticsAgent() {
    }

    public static void init(Context context) {
    }
}
