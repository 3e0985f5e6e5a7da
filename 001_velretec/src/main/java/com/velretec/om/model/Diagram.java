/*
 * Holds one page: its name, number, menu and icon flags, and a VisualPageDiagram whose children
 * are containers and the components placed in them. Background file, rotation and scaling are not
 * stored here; they are read and written on the diagram's main container. clone rebuilds the child
 * tree for a new page size. setAppSkinToComponents pushes an application skin onto every child and
 * then refreshes the containers and the menu. Name, toString and access path all return the page
 * name.
 */
package com.velretec.om.model;

import com.velretec.om.model.interfaces.ISpecificTreeObject;
import com.velretec.vb.skins.AppSkin;
import com.velretec.vb.skin.SkinControl;
import com.velretec.vb.repository.SkinManager;
import com.velretec.vb.model.Container;
import com.velretec.vb.model.ContainerComponent;
import com.velretec.vb.model.Menu;
import com.velretec.vb.model.OneButton;
import com.velretec.vb.model.SkinType;
import com.velretec.vb.model.TextLabel;
import com.velretec.vb.model.VisualPageDiagram;
import com.velretec.vb.properties.model.SkinProperties;
import com.velretec.visual.base.model.VisualBaseComponent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.swt.graphics.Image;

public class Diagram implements ISpecificTreeObject {

	private String pageName;
	/**
	 * Starts at -1 until setNumber is called.
	 */
	private int    number = -1;
	private boolean menuOnPage = true;
	private String iconName = "";
	private boolean isRemoved;
	private boolean visible = true;
	
	/**
	 * Marked transient, so Java serialization leaves the visual tree out of the serialized form.
	 */
	private transient VisualPageDiagram diagram = new VisualPageDiagram();

	/**
	 * The diagram is sized first, and the container then copies that size at the origin, so the
	 * container covers the whole page.
	 */
	public Diagram(Dimension dimension) {
		this.diagram.setSize(dimension);
		
		// dodanie kontenera
		Container mainContainer = new Container();
		mainContainer.setSize(this.diagram.getSize());
		mainContainer.setLocation(new Point(0, 0));
		this.diagram.addChild(mainContainer);
	}

	/**
	 * The three passes must run in this order. The first sets cloneMainCont and the second fills
	 * contToCont, and the third pass reads both to re-parent the copied components.
	 */
	public Diagram clone(Dimension ringSize) throws CloneNotSupportedException {
		Diagram result = new Diagram(ringSize);
		result.pageName = this.pageName;
		result.menuOnPage = this.menuOnPage;
		result.iconName = this.iconName;
		result.isRemoved = this.isRemoved;
		
		// usuwanie container
		result.diagram.getChildren().clear();
		
		// kopia main-containera
		Container cloneMainCont = null;
		// Only the first main container found is copied, because of the break. Its clone goes to
		// index 0 and takes the new page size rather than the old one.
		for(VisualBaseComponent component : this.diagram.getChildren()) {
			if (component instanceof Container) {
				Container container = (Container) component;
				if (container.isMain()) {
					cloneMainCont = (Container)container.clone();
					cloneMainCont.setSize(result.diagram.getSize());
					cloneMainCont.setLocation(new Point(0, 0));
					cloneMainCont.setMain(true);
					result.diagram.getChildren().add(0, cloneMainCont);
					break;
				}
			}
		}
		
		
		// kopia zwykłych containerów
		Map<Container, Container> contToCont = new HashMap<Container, Container>();
		// Regular containers keep their old size and location and are not scaled to ringSize. Each
		// old container maps to its clone so the component pass can find the new parent.
		for(VisualBaseComponent component : this.diagram.getChildren()) {
			if (component instanceof Container) {
				Container container = (Container) component;
				if (!container.isMain()) {
					Container cloneContainer = (Container)container.clone();					
					cloneContainer.setSize(container.getSize());
					cloneContainer.setLocation(container.getLocation());
					cloneContainer.setMain(false);				
					cloneContainer.setParent(cloneMainCont);					
					result.diagram.getChildren().add(cloneContainer);
					contToCont.put((Container)component, cloneContainer);
				}
			}
		}
		
		
		// kopia komponentów
		for(VisualBaseComponent component : this.diagram.getChildren()) {
			if (component instanceof Container) {
				continue;
			}
			// Every child that is not a Container is taken to be a ContainerComponent; any other
			// type makes this cast throw ClassCastException.
			ContainerComponent oldComponent = (ContainerComponent) component; 
			ContainerComponent cloneComponent = (ContainerComponent) oldComponent.clone();
			
			//specjalne ustawienia dla Menu
			if (component instanceof Menu) {
				// The menu is pinned to a 96-high band along the bottom edge. For a 480x640 ring
				// it lands at (0, 544) with size 480x96.
				cloneComponent.setLocation(new Point(0, ringSize.height - 96));
				cloneComponent.setSize(new Dimension(ringSize.width, 96));
			}
			
			//ustawienie kontenera macierzystego dla klona
			if (oldComponent.getParent().isMain()) {
				cloneComponent.setParent(cloneMainCont);
			} else {
				cloneComponent.setParent(contToCont.get(oldComponent.getParent()));
			}

			result.diagram.getChildren().add(cloneComponent);
		}
		
		
		
		return result;
	}
	
	

	public String getPageName() {
		return this.pageName;
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
		
	}
	
	
	/**
	 * @return the number
	 */
	public int getNumber() {
		return number;
	}


	/**
	 * @param number the number to set
	 */
	public void setNumber(int number) {
		this.number = number;
	}


	/**
	 * @return the menuOnPage
	 */
	public boolean isMenuOnPage() {
		return menuOnPage;
	}

	/**
	 * @param menuOnPage the menuOnPage to set
	 */
	public void setMenuOnPage(boolean menuOnPage) {
		this.menuOnPage = menuOnPage;
	}

	/**
	 * @return the iconName
	 */
	public String getIconName() {
		return iconName;
	}

	/**
	 * @param iconName the iconName to set
	 */
	public void setIconName(String iconName) {
		this.iconName = iconName;
	}




	/**
	 * Background state lives on the main container, so after setDiagram these accessors act on the
	 * new diagram's main container.
	 */
	public String getBackgroundFileName() {
		return this.getDiagram().getMainContainer().getBackgroundFile();
	}

	public void setBackgroundFileName(String backgroundFileName) {
		this.getDiagram().getMainContainer().setBackgroundFile(backgroundFileName);
	}
	

	/**
	 * @return the diagram
	 */
	public VisualPageDiagram getDiagram() {
		return diagram;
	}

	/**
	 * @param diagram the diagram to set
	 */
	public void setDiagram(VisualPageDiagram diagram) {
		this.diagram = diagram;
	}

	@Override
	public String getName() {
		return this.getPageName();
	}

	@Override
	public void setName(String name) {
		this.setPageName(name);
	}

	public int getRotateBackgroundAngle(){
		return this.getDiagram().getMainContainer().getBackgroundRotateAngle();
	}
	
	public void setRotateBackgroundAngle(int rotateBackgroundAngle){
		this.getDiagram().getMainContainer().setBackgroundRotateAngle(rotateBackgroundAngle);
	}
	
	
	@Override
	public String toString() {
		return getName();
	}

	@Override
	public boolean isRemoved() {
		return isRemoved;
	}

	@Override
	public void setRemoved(boolean isRemoved) {
		this.isRemoved = isRemoved;
	}
	
	@Override
	public String getAccessPath() {
		return getName();
	}
	
	public boolean isScaleBackground() {
		return getDiagram().getMainContainer().isScaleBackground();
	}
	
	public void setScaleBackground(boolean isScaleBackground) {
		getDiagram().getMainContainer().setScaleBackground(isScaleBackground);
	}
  
	/**
	 * Applies the given skin, or clears application skins when it is null, across all children,
	 * and refreshes afterwards.
	 */
	public void setAppSkinToComponents(AppSkin appSkin) {
		// An empty name stands for "no application skin" in every check below.
		String nativeName = "";
		if (appSkin != null)
			nativeName = appSkin.getSkinName();

		for (VisualBaseComponent component : this.diagram.getChildren()) {
			// Containers only record the skin name and skip the per-component handling.
			if (component instanceof Container) {
				Container container = (Container) component;
				container.setAppSkinName(nativeName);
				continue;
			}
			
			ContainerComponent cComponent = (ContainerComponent) component;
			SkinProperties skinProp = cComponent.getSkin();
			// With no application skin, components using APPSKIN revert to NATIVE with no skin
			// name. Components already on another skin type are left as they are.
			if ((nativeName.isEmpty()) && (cComponent.getSkin().getSkinType() == SkinType.APPSKIN)) {
				skinProp.setSkinType(SkinType.NATIVE);
				skinProp.setSkinName(null);
				cComponent.setSkin(skinProp);
			} else if (!nativeName.isEmpty()) {
				if (cComponent.isSkinAble()) {
					// appSkin is non-null here, because nativeName can only be non-empty when it
					// came from appSkin. A component keeps its current skin name if the skin lists
					// it for its type; otherwise it takes the default control's name.
					List<String> skins = SkinManager.getAppSkin(nativeName).getControlSkins().get(cComponent.getSkinTypeName());
					SkinControl control = appSkin.getSkinForType(cComponent.getDefaultSkinName(), cComponent.getSkinTypeName());
					skinProp.setSkinType(SkinType.APPSKIN);
					if (!skins.contains(skinProp.getSkinName())) {
						skinProp.setSkinName(control.getName());
					}
					// The size comes from the default control's image. When no image loads, the
					// size is left unchanged.
					Image img = SkinManager.loadSkinImage(appSkin.getSkinName(), control.getName(), control.getImagePath());
					if ((img != null) && (!(cComponent instanceof Container)))
						cComponent.setSize(new Dimension(img.getBounds().width, img.getBounds().height));
					cComponent.setSkin(skinProp);
				} else if (cComponent instanceof TextLabel) {
					((TextLabel) cComponent).setFont(appSkin.getFontProperties());
				} else if (cComponent instanceof OneButton) {
					((OneButton) cComponent).setFont(appSkin.getFontProperties());
				}
			}
		}

		// The refresh runs only after every component's skin is set, so containers redraw with the
		// final state. The menu is refreshed separately, and only when one exists.
		for (Object modelObject : this.diagram.getChildren()) {
			if ((modelObject instanceof Container)) {
				Container container = (Container) modelObject;
				container.refresh();
			}
		}
		if (this.diagram.isMenuExists()) {
			Menu menu = this.diagram.getMenu();
			menu.refresh();
		}
	}
  
	@Override
	public boolean isVisible() {
		return visible;
	}
	
	@Override
	public void setVisible(boolean isVisible) {
		this.visible = isVisible;
	}
}
