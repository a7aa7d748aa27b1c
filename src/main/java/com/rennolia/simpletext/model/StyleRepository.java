/*
 * Loads, saves, lists and deletes XML icon styles from two places: read-only assets under
 * assetDir, named with a ':' prefix, and user files under fileDir. init must run before the other
 * methods, because it sets the asset manager and directories and creates styleCache, which
 * loadStyle writes to. parseStyle turns a document into a StyleModel, and saveStyle writes one
 * back with matching tag and attribute names so the file loads again. listStyles builds and keeps
 * a name list that saveStyle and deleteStyle clear, so the next call rebuilds it from disk.
 */
package com.rennolia.simpletext.model;

import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.util.Xml;

import com.rennolia.simpletext.model.style.DashStyle;
import com.rennolia.simpletext.model.style.GradientStyle;
import com.rennolia.simpletext.model.style.ShadowStyle;
import com.rennolia.simpletext.model.layout.LayoutParser;
import com.rennolia.simpletext.util.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlSerializer;

public final class StyleRepository {
	static Map styleCache; // styleName-styleModel pairs
	private String assetDir;
	private String fileDir;
	private AssetManager assets;
	private ArrayList cachedNames; // style file names; built-in ones carry a ':' prefix
	private static StyleRepository instance;
	
	/**
	 * Returns the single shared repository and creates it on first use; it has no assets or
	 * directories until init is called on it.
	 */
	public static StyleRepository getInstance() {
		if (instance == null) {
			instance = new StyleRepository();
		}
		
		return instance;
	}
	
	/**
	 * Parses one style document and returns null on any parse failure, so callers can tell a
	 * failed parse from an empty style. On success the model is marked parsed.
	 */
	private static StyleModel parseStyle(InputStream inputStream) {
		boolean success;
		Document doc;
		DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
		success = false;
		StyleModel styleModel = null;
		
		try {
			doc = dbFactory.newDocumentBuilder().parse(inputStream);
			doc.getDocumentElement().normalize();
			
			// Only the first style element in the document is read.
			Node styleNode = doc.getElementsByTagName("style").item(0);
			if (styleNode.getNodeType() == Node.ELEMENT_NODE) {
				styleModel = new StyleModel();
				
				Element styleElement = (Element) styleNode;
				// Absent size attributes fall back to a 128 by 128 canvas, the same size a new
				// StyleModel starts with.
				int width = getIntAttribute(styleElement, "width", 128);
				int height = getIntAttribute(styleElement, "height", 128);
				
				styleModel.width = width;
				styleModel.height = height;
					
				NodeList layers = styleElement.getChildNodes();
				// Child order becomes layer order in the model, and non-element children such as
				// whitespace text are skipped.
				for (int i = 0; i < layers.getLength(); i++) {
					Node layer = layers.item(i);
					
					if (layer.getNodeType() != Node.ELEMENT_NODE) {
						continue;
					}

					Element layerElement = (Element) layer;
					if (layerElement.getTagName().equals("text")) {
						TextElement textElement = new TextElement();
						
						// Each attribute helper treats an empty or missing attribute as absent and
						// uses the default; a non-numeric value throws NumberFormatException,
						// which fails the whole parse.
						textElement.posX = getFloatAttribute(layerElement, "x", DefaultStyles.DEFAULT_OFFSET_X);
						textElement.posY = getFloatAttribute(layerElement, "y", DefaultStyles.DEFAULT_OFFSET_Y);
						textElement.rotate = getIntAttribute(layerElement, "rotate", 0);
						
						// The attribute is upper-cased to match Paint.Align constant names, e.g.
						// "center" becomes CENTER, in every device language.
						textElement.align = Paint.Align.valueOf(getStringAttribute(layerElement, "align", "left").toUpperCase(Locale.US));
						textElement.text = getStringAttribute(layerElement, "text", "");
						
						textElement.size = getIntAttribute(layerElement, "size", DefaultStyles.DEFAULT_SIZE);
						textElement.font = getStringAttribute(layerElement, "font", ":Default01.ttf");
						// Color.parseColor throws on an unrecognised string, so a bad text colour
						// fails the parse, unlike the background colour below.
						textElement.color = Color.parseColor(getStringAttribute(layerElement, "color", "#FFFFFFFF"));
						String autoScaleX = layerElement.getAttribute("autoScaleX");
						// Only the value "1" turns auto scaling on; a missing value or any other
						// value leaves it off.
						textElement.autoScaleX = (autoScaleX.equals("")) ? false : autoScaleX.equals("1");
						textElement.scaleX = getFloatAttribute(layerElement, "scaleX", 1.0f);
						textElement.flags = getIntAttribute(layerElement, "flags", 1);
						// An absent shadow or gradient reaches the style parsers as an empty
						// string.
						textElement.shadow = ShadowStyle.parse(getStringAttribute(layerElement, "shadow", ""));
						textElement.gradient = GradientStyle.parse(getStringAttribute(layerElement, "gradient", ""));
	
						styleModel.addText(textElement);
					} else if (layerElement.getTagName().equals("background")) {
						IconStyle backgroundElement = new IconStyle();
						
						try {
							// A bad background colour falls back to transparent here instead of
							// failing the whole parse.
							backgroundElement.color = Color.parseColor(getStringAttribute(layerElement, "color", "#00FFFFFF"));
						} catch (Exception e) {
							backgroundElement.color = Color.TRANSPARENT;
						}
						
						backgroundElement.shadow = ShadowStyle.parse(getStringAttribute(layerElement, "shadow", ""));
						backgroundElement.outline = DashStyle.parse(getStringAttribute(layerElement, "outline", ""));
						backgroundElement.gradient = GradientStyle.parse(getStringAttribute(layerElement, "gradient", ""));
						backgroundElement.layout = LayoutParser.parse(getStringAttribute(layerElement, "shape", "1,0.0,0.0,128,128,0.0,0"));
						styleModel.addBackground(backgroundElement);
					} else if (layerElement.getTagName().equals("thumb")) {
						// The thumbnail is the text content of the thumb element; any other
						// unknown tag is ignored.
						styleModel.thumb = layerElement.getFirstChild().getNodeValue();
					}
		        }
				// Set only after every layer has been read, so any exception above leaves success
				// false.
				success = true;
			}
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (RuntimeException e) {
			// A bad number, colour or align value, or a missing style element
			e.printStackTrace();
		}
		
		// Reached after success and after any of the caught exceptions, so the stream is closed
		// in both cases.
		if (inputStream != null) {
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		if (!success) {
			styleModel = null;
		} else {
			styleModel.parsed = true;
		}

		return styleModel;
	}

	/**
	 * DOM getAttribute returns an empty string for a missing attribute, so empty and missing
	 * attributes both yield defaultValue.
	 */
	private static Float getFloatAttribute(Element element, String attrName, Float defaultValue) {
		String value = element.getAttribute(attrName);
		
		if (!value.equals("")) {
			return Float.valueOf(value);
		}
	
		return defaultValue;
	}

	/**
	 * Parses with Integer.valueOf, so "12" gives 12, while "12.5" or "abc" throws
	 * NumberFormatException to the caller.
	 */
	private static Integer getIntAttribute(Element element, String attrName, Integer defaultValue) {
		String value = element.getAttribute(attrName);
		
		if (!value.equals("")) {
			return Integer.valueOf(value);
		}
	
		return defaultValue;
	}
	
	/**
	 * Returns the attribute text unparsed, or defaultValue when the attribute is empty or missing.
	 */
	private static String getStringAttribute(Element element, String attrName, String defaultValue) {
		String value = element.getAttribute(attrName);
		return !value.equals("") ? value : defaultValue;
	}
	
	/**
	 * Returns a model named styleName. Only a successful parse is stored in styleCache; any
	 * failure, including an empty name or a missing file, yields a blank 128 by 128 model with
	 * parsed false.
	 */
	public final StyleModel loadStyle(String styleName) {
		StyleModel styleModel = null;
		
		try {
			// A leading ':' marks a built-in asset, as listStyles names them, and the prefix is
			// stripped before the asset is opened.
			if (styleName.charAt(0) == ':') {
				String assetName = styleName.substring(1);
				styleModel = parseStyle(this.assets.open(this.assetDir + "/" + assetName));
			} else {
				File file = new File(this.fileDir + "/" + styleName);
				styleModel = parseStyle(new FileInputStream(file));
			}
		} catch (Exception ignored) {
		}

		// Open failures are swallowed above and parse failures return null, so both end here as a
		// blank model that is not cached.
		if (styleModel == null) {
			styleModel = new StyleModel();
			styleModel.name = styleName;
		} else {
			styleModel.name = styleName;
			styleCache.put(styleName, styleModel);
		}

		return styleModel;
	}
	
	/**
	 * Must run before loading, saving or listing; calling it again replaces the directories and
	 * starts a new, empty styleCache.
	 */
	public final void init(AssetManager assets, String assetDir, String fileDir) {
		this.assets = assets;
		this.assetDir = assetDir;
		this.fileDir = fileDir;
		
		(new File(this.fileDir)).mkdirs();
		// Replacing the map drops every model cached by earlier loadStyle calls.
		StyleRepository.styleCache = new HashMap();
	}
	
	/**
	 * Writes the model to a new file in fileDir named from the name and the current seconds, so
	 * "card" saved at 42 seconds becomes card-42.xml, and saves made in different seconds produce
	 * separate files.
	 */
	public final void saveStyle(StyleModel styleModel, String name) {
        FileOutputStream fileos = null;

        File file = new File(this.fileDir + "/" + name + "-" + AppUtils.currentTimeSeconds() + ".xml");
        (new File(file.getParent())).mkdirs();

        try {
             fileos = new FileOutputStream(file);
        } catch(FileNotFoundException e) {
            Log.e("FileNotFoundException", "can't create FileOutputStream");
        }

        XmlSerializer s = Xml.newSerializer();
        try {
            // Output is UTF-8 with a standalone declaration, and indentation is switched on after
            // startDocument and before the first tag.
            s.setOutput(fileos, "UTF-8");
            s.startDocument(null, true);
            s.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
            s.startTag(null, "style");
            
            s.attribute(null, "width", String.valueOf(styleModel.width));
            s.attribute(null, "height", String.valueOf(styleModel.height));

            // Layers are written in list order, which parseStyle restores as layer order.
            for (int i = 0; i < styleModel.elements.size(); i++) {
                Shape shape = (Shape)styleModel.elements.get(i);
                
                // type 1 is a text layer, type 2 a background layer
                if (shape.getType() == 1) {
                	s.startTag(null, "text");
                	TextElement textElement = (TextElement) shape;
                	if (textElement.align != null) {
                		// Written in lower case; parseStyle upper-cases it back to a Paint.Align
                		// name.
                		s.attribute(null, "align", textElement.align.toString().toLowerCase(Locale.US));
                	}

                	s.attribute(null, "x", String.valueOf(textElement.posX));
                	s.attribute(null, "y", String.valueOf(textElement.posY));
                	s.attribute(null, "rotate", String.valueOf(textElement.rotate));
                	s.attribute(null, "size", String.valueOf(textElement.size));

                	s.attribute(null, "font", textElement.font);
                	s.attribute(null, "text", textElement.text);
                	s.attribute(null, "color", AppUtils.formatHexColor(textElement.color));

                	// scaleX is written only when auto scaling is off; on load, a missing scaleX
                	// becomes 1.0.
                	s.attribute(null, "autoScaleX", String.valueOf((textElement.autoScaleX) ? 1 : 0));
                	if (!textElement.autoScaleX) {
                		s.attribute(null, "scaleX", String.valueOf(textElement.scaleX));
                	}

                	s.attribute(null, "flags", String.valueOf(textElement.flags));

                	// Each optional style is written only when its string form is non-empty, which
                	// matches the empty default parseStyle uses for an absent attribute.
                	if (textElement.shadow != null) {
                		String shadowStyle = textElement.shadow.toString();
                		if (shadowStyle.length() > 0) {
                			s.attribute(null, "shadow", shadowStyle);
                		}
                	}

                	if (textElement.gradient != null) {
                		String gradientStyle = textElement.gradient.toString();
                		if (gradientStyle.length() > 0) {
                			s.attribute(null, "gradient", gradientStyle);
                		}
                	}
                	s.endTag(null, "text");
                } else if (shape.getType() == 2) {
                	s.startTag(null, "background");

                	IconStyle iconStyle = (IconStyle) shape;
                	// Written as "color", where parseStyle reads it.
                	s.attribute(null, "color", AppUtils.formatHexColor(iconStyle.color));
                	
                	if (iconStyle.shadow != null) {
                		String shadowStyle = iconStyle.shadow.toString();
                		if (shadowStyle.length() > 0) {
                			s.attribute(null, "shadow", shadowStyle);
                		}
                	}
                	
                	if (iconStyle.outline != null) {
                		String outlineStyle = iconStyle.outline.toString();
                		if (outlineStyle.length() > 0) {
                			s.attribute(null, "outline", outlineStyle);
                		}
                	}
                	
                	if (iconStyle.gradient != null) {
                		String gradientStyle = iconStyle.gradient.toString();
                		if (gradientStyle.length() > 0) {
                			s.attribute(null, "gradient", gradientStyle);
                		}
                	}
                	
                	if (iconStyle.layout != null) {
                		String shapeLayout = iconStyle.layout.toString();
                		if (shapeLayout.length() > 0) {
                			s.attribute(null, "shape", shapeLayout);
                		}
                	}
                	
                	s.endTag(null, "background");
                }
            }
            
            // The thumbnail is stored as element text, which parseStyle reads from the element's
            // first child.
            if (styleModel.thumb != null && styleModel.thumb.length() > 0) {
            	s.startTag(null, "thumb");
            	s.text(styleModel.thumb);
            	s.endTag(null, "thumb");
            }
            
            s.endTag(null, "style");
            s.endDocument();
            s.flush();
            fileos.close();
            
            // Clearing the list makes the next listStyles call rescan the directory, so the new
            // file appears.
            this.cachedNames = null;
        } catch (Exception e) { 
            // On any failure the name list is left as it was, and the stream is closed if it was
            // opened.
            Log.e("Exception", "error occurred while creating xml file");
            try {
                if (fileos != null) {
                    fileos.close();
                }
            } catch (IOException e2) {
            }
        }
	}
	
	/**
	 * Takes a user file name as listStyles returns it, and clears the cached list only when that
	 * file existed, whether or not the delete succeeds.
	 */
	public final void deleteStyle(String fileName) {
		File file = new File(this.fileDir + "/" + fileName);
		if (file.exists()) {
			file.delete();
			this.cachedNames = null;
		}
	}
	
	/**
	 * True before the first listStyles call or after a save or delete, and also when the last
	 * listing found no styles.
	 */
	public final boolean isCacheEmpty() {
		return this.cachedNames == null || this.cachedNames.isEmpty();
	}
	
	/**
	 * Returns the cached list itself when there is one. Otherwise it builds a new list: built-in
	 * names, sorted alphabetically with ':' prefixes, followed by user .xml files, newest first.
	 */
	public final ArrayList listStyles() {
		if (this.cachedNames != null) {
			return this.cachedNames;
		}
		
		this.cachedNames = new ArrayList();
		// Stays empty if listing the assets fails, so only user files are listed.
		String[] builtInStyles = new String[0];
		
		int defaultIndex = -1;
		try {
			builtInStyles = this.assets.list(this.assetDir);
			
			for (int i = 0; i < builtInStyles.length; i++) {
				// default.xml gets no prefix, and its index is recorded so it can be dropped
				// below.
				if (builtInStyles[i].equals("default.xml")) {
					defaultIndex = i;
				} else {
					// add prefix
					builtInStyles[i] = ":" + builtInStyles[i];
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		this.cachedNames.addAll(Arrays.asList(builtInStyles));
		if (defaultIndex >= 0) {
			// remove(int) removes by position, and the index is still valid because addAll kept
			// the array's order.
			this.cachedNames.remove(defaultIndex); // remove the default style
		}
		// Only built-in names are sorted, before user files are appended, so the ':' names stay
		// alphabetical ahead of them.
		Collections.sort(this.cachedNames);
		
		File externalDir = new File(this.fileDir);
		// listFiles returns null if fileDir is not a readable directory, which leaves only the
		// built-in names.
		File styleFiles[] = externalDir.listFiles(new XmlFileFilter(this));
		
		if (styleFiles != null) {
			Arrays.sort(styleFiles, new LastModifiedComparator(this));
			
			for (int i = 0; i < styleFiles.length; i++) {
				this.cachedNames.add(styleFiles[i].getName());
			}
		}

		return this.cachedNames;
	}
}
