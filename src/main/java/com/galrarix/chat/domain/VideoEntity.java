/*
 * Plain mutable record for one video file: identifier, path, size, duration and title.
 */
package com.galrarix.chat.domain;

public class VideoEntity {

	public int ID;
	public String filePath;
	public int size;
	public int duration;
	public String title;
}
