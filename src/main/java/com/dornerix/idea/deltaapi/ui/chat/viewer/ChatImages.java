package com.dornerix.idea.deltaapi.ui.chat.viewer;

import com.dornerix.idea.deltaapi.log.DLogger;
import com.dornerix.idea.deltaapi.ui.icons.ApiIcons;

import java.awt.Image;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import javax.swing.ImageIcon;

public class ChatImages
{
	public static final String IMAGES_ROOT = "http://chatimages/";
	
	public static final String ERROR = IMAGES_ROOT + "error.png";
	public static final String INFO  = IMAGES_ROOT + "info.png";
	
	public static final HashMap<URL, Image> images = new HashMap<>();
	
	
	protected ChatImages()
	{
	}
	
	static
	{
		try
		{
			// The cast holds because ApiIcons builds its icons with createIcon, which returns
			// ImageIcon.
			images.put(new URL(ERROR), ((ImageIcon)ApiIcons.ERROR).getImage());
		}
		catch (MalformedURLException ex)
		{
			// If the URL is malformed, the entry is left out and the failure is only logged, so
			// class initialisation still completes.
			DLogger.error("Error setting ChatImages", ex);
		}
		
	}
	
}
