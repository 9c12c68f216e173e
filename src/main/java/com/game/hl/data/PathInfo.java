/*
 * A serializable pair of small and large paths for one image.
 */
package com.game.hl.data;

import java.io.Serializable;

/**
 * 路径情报(图像播放用)
 */
public class PathInfo implements Serializable {
	public String smallPath;
	public String bigPath;
}
