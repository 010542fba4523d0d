package com.example.myultimatebackgrounderaser.Utility;

/**
 * Holds a file path together with a flag read through isCheck and setCheck.
 */
public class ImagePath {
	String path;
	/**
	 * Defaults to false until setCheck is called.
	 */
	boolean isChack;
	/**
	 * @return the path
	 */
	public String getPath() {
		return path;
	}
	/**
	 * @param path the path to set
	 */
	public void setPath(String path) {
		this.path = path;
	}
	/**
	 * @return the isChack
	 */
	public boolean isCheck() {
		return isChack;
	}
	/**
	 * @param isChack the isChack to set
	 */
	public void setCheck(boolean isChack) {
		this.isChack = isChack;
	}
	
	

}
