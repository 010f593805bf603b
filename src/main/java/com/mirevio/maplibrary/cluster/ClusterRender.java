/*
 * Supplies the drawable drawn for a cluster holding the given number of items.
 */
package com.mirevio.maplibrary.cluster;

import android.graphics.drawable.Drawable;

public interface ClusterRender
{
    Drawable getDrawAble(int clusterNum);
}
