/*
 * Describes a media file by name, int type, path and description, with setFilePath also deriving
 * the name.
 */
package com.unicom.wotv.model;

public class MediaFileInfo {

	private String fileName;
	private int fileType;
	private String filePath;
	private String description;

	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public int getFileType() {
		return fileType;
	}
	public void setFileType(int fileType) {
		this.fileType = fileType;
	}
	public String getFilePath() {
		return filePath;
	}
	public void setFilePath(String filePath) {
		this.filePath = filePath;
		// The name runs from the last slash on, slash kept: "/sdcard/a.mp4" gives "/a.mp4". With
		// no slash, index -1 is clamped to 0 and the whole path is kept. A null path throws
		// NullPointerException, and a later setFileName overrides the derived name.
		int index=this.filePath.lastIndexOf("/");
		this.fileName=this.filePath.substring(Math.max(index, 0));
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
}
