/*
 * Models a layout container in a visual page builder: it holds child components, places them with
 * one of four layouts, and writes itself to and reads itself from XML. Adding or removing a child,
 * moving, resizing or changing the layout type ends in refresh(). refresh() first grows the
 * container to fit its children and then positions the children. The ignoreChangesToChilds flag
 * makes refresh() return at once while children are moved in bulk or loaded from XML, and
 * alreadyRefreshing blocks a second top-level layout pass from starting while one is running. Grid
 * placement asks calculateColsAndRows for a column and row count, and that method may hand off to
 * the dimmer and RGB-group helpers.
 */
package com.velretec.vb.model;

import com.velretec.Messages;
import com.velretec.om.model.OMLCommand;
import com.velretec.om.utils.ImageLoader;
import com.velretec.vb.model.panel.StatisticPanel;
import com.velretec.vb.model.panel.ThermostatPanel;
import com.velretec.vb.properties.descriptors.ComboPropertyDescriptor;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;
import org.apache.log4j.Logger;
import org.apache.xerces.dom.DeferredAttrImpl;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A component that owns other components. It positions its children when it changes and exposes
 * the layout type and background image as editable properties.
 */
public class Container extends ContainerComponent implements Cloneable {

	private static final long serialVersionUID = -1787805255304235113L;
	private static final String TYPE = "container";
	private static Logger log = Logger.getLogger(Container.class);

	/**
	 * Shared by all instances and incremented on every construction, clones included, so ids run
	 * "Container0", "Container1" and so on.
	 */
	private static int _count = 0;

	public static final String HIGHLIGHT = "highlight";

	/**
	 * Transient, so it is rebuilt by the constructor and not written out during serialization.
	 */
	private transient IPropertyDescriptor[] newDescriptors;

	public static final String IMAGE_PROP = "Shape.BackgroundImage";
	public static final String CONTAINER_TYPE_PROP = "Shape.ContainerType";
	
	/**
	 * do ustawiania background'a przy tworzeniu strony
	 */
	public static final String SHOW_CHESS_BOARD_PROP = "Show.Chess.Board";
	
	private ContainerType containerType;
	private LinkedList<ContainerComponent> childs;
	private String backgroundFile;
	/**
	 * While true, refresh() returns without doing anything. setLocation sets it around moving the
	 * children. readFromXML sets it before each addChild and does not clear it, so refresh stays
	 * off until setIgnoreChangesToChilds(false) or a later setLocation resets it.
	 */
	private boolean ignoreChangesToChilds;
	/**
	 * Set while refreshChildsSize runs, so another top-level call (counter 0, not an overflow
	 * retry) returns (1,1) instead of starting a second pass.
	 */
	private boolean alreadyRefreshing;
	private int backgroundRotateAngle;
	private boolean scaleBackground;
	
	/**
	 * używane do kopiowania połączonych list komponentów
	 */
	private final List<ContainerComponent> copiedChilds = new ArrayList<ContainerComponent>();

	/**
	 * określa czy kontener jest główny (tj. przypisany do strony).
	 */
	private boolean isMain = true;

	/**
	 * The combo index is turned back into a type with ContainerType.values()[index], and
	 * getPropertyValue returns ordinal(). The labels here must therefore follow the enum's
	 * declaration order.
	 */
	private static final String[] containerTypeOptions = {ContainerType.VERTICAL.toString(), ContainerType.HORIZONTAL.toString(), ContainerType.ABSOLUTE.toString(),
		ContainerType.GRID.toString()};

	/**
	 * Only the top container's value is used: addChild stores a BeaconZone here instead of putting
	 * it into childs.
	 */
	private BeaconZone beaconZone;
	
	private String appSkinName;

	private transient Point startSelectionOrigin;

	/**
	 * Spacing added to the narrowest child width when working out how many grid columns fit. It is
	 * also used in the dimmer fit test and the RGB-group width budget.
	 */
	private static final int MARGIN_GRID = 5;

	/**
	 * A new container starts as ABSOLUTE, with no children, an empty background file name and a
	 * size of 100x50.
	 */
	public Container()
	{
		containerType = ContainerType.ABSOLUTE;
		childs = new LinkedList<ContainerComponent>();
		backgroundFile = "";

		setId("Container" + (_count++));

		newDescriptors = new IPropertyDescriptor[]{
			new ComboPropertyDescriptor(CONTAINER_TYPE_PROP, Messages.window_visualbuilder_tab_parameters_hdrTypeContainera, "Misc", containerTypeOptions)};

		// Empties descriptorsList before adding, so after construction it holds only the
		// layout-type combo descriptor.
		descriptorsList.clear();
		descriptorsList.addAll(Arrays.asList(newDescriptors));

		// The refresh triggered here does nothing more, because a new container has no parent and
		// no children.
		setSize(new Dimension(100, 50));
	}

	@Override
	public Image getIcon()
	{
		return ImageLoader.getImage("icons/vb/layout16.png");
	}

	@Override
	public void setPropertyValue(final Object id, final Object value)
	{
		if(CONTAINER_TYPE_PROP.equals(id))
		{
			// The value is the combo's selected index as an Integer. An index outside the enum
			// range throws ArrayIndexOutOfBoundsException.
			setContainerType(ContainerType.values()[((Integer) value).intValue()]);
		}
		else if(IMAGE_PROP.equals(id))
		{
			setBackgroundFile((String) value);
		}
		else
		{
			super.setPropertyValue(id, value);
		}
	}

	@Override
	public Object getPropertyValue(final Object id)
	{
		if(CONTAINER_TYPE_PROP.equals(id))
		{
			return Integer.valueOf(containerType.ordinal());
		}
		else if(IMAGE_PROP.equals(id))
		{
			return getBackgroundFile();
		}
		else
		{
			return super.getPropertyValue(id);
		}
	}

	/**
	 * Returns the live list, so edits made through it bypass addChild/removeChild and do not
	 * trigger a refresh.
	 */
	public LinkedList<ContainerComponent> getChilds()
	{
		return childs;
	}

	public void setChilds(LinkedList<ContainerComponent> childs)
	{
		this.childs = childs;
		refresh();
	}

	/**
	 * Nested containers go to the front of the list, which is the order getTopContainer follows. A
	 * BeaconZone is never put into childs: it is kept on the top container, and only if that
	 * container has none yet, so a second zone is dropped. Every other component is appended. A
	 * refresh follows in every case.
	 */
	public void addChild(ContainerComponent component)
	{
		if((component instanceof Container))
		{
			childs.addFirst(component);
		}
		else if(component instanceof BeaconZone)
		{
			//nie może być więcej niż 1 BeaconZone dla całej podstrony
			if(getTopContainer().getBeaconZone() == null)
				getTopContainer().setBeaconZone((BeaconZone) component);
		}
		else
		{
			childs.add(component);
		}
		refresh();
	}

	/**
	 * Removing a BeaconZone clears the top container's zone before the list removal is attempted.
	 */
	protected void removeChild(ContainerComponent component)
	{
		if(component instanceof BeaconZone)
			getTopContainer().setBeaconZone(null);

		if(!childs.remove(component))
		{
			log.error("Container doesn't contain child to remove");
		}
		refresh();
	}

	/**
	 * Only ever grows the container to cover its children. A container without a parent is the
	 * page's own container, and its size is left alone.
	 */
	private void refreshContainerSize()
	{
		if(getParent() == null)
		{
			return;
		}
		// For VERTICAL, HORIZONTAL and GRID the size becomes at least the widest and the tallest
		// child. For example, children of 80x30 and 120x20 in a 100x50 container give 120x50.
		if(containerType != ContainerType.ABSOLUTE)
		{
			// uestawiamy optymalne wymiary kontenera, tzn takie
			// ktore obejmuja wszystkie widgety
			int maxWidth = 0;
			int maxHeight = 0;
			for(ContainerComponent component : childs)
			{
				if(component.getWidth() > maxWidth)
				{
					maxWidth = component.getWidth();
				}
				if(component.getHeight() > maxHeight)
				{
					maxHeight = component.getHeight();
				}
			}
			Dimension size = getSize();
			if(getSize().width < maxWidth)
			{
				size.width = maxWidth;
			}
			if(getSize().height < maxHeight)
			{
				size.height = maxHeight;
			}
			if(!getSize().equals(size))
			{
				setSize(size);
			}
		}
		else
		{
			// In ABSOLUTE layout, a container with a background image is never resized here.
			if(!getBackgroundFile().isEmpty()) // TODO
												// zrobic
												// aby
												// mozna
												// bylo
												// zmniejszac
												// kontener
												// na
												// ktorym
												// widnieje
												// tlo
			{
				return;
			}

			if(childs.isEmpty())
				return;

			// Starts from a 100x50 box at the container's location and pushes its right and bottom
			// edges to each child's far edge plus 5. Example: container at (10,10) with a child at
			// (10,10) sized 150x40. The right edge is 160, past 110, so width = 160 - 10 + 5 =
			// 155. The bottom is 50, within 60, so height stays 50. Since 155 > 100, the size
			// becomes 155x50.
			Rectangle rectangle = new Rectangle(getLocation(), new Dimension(100, 50));

			int margins = 5;
			for(ContainerComponent component : childs)
			{
				int lowerRight = component.getLocation().x + component.getWidth();
				if(lowerRight > rectangle.getLocation().x + rectangle.width)
				{
					rectangle.width = lowerRight - rectangle.getLocation().x + margins;
				}

				lowerRight = component.getLocation().y + component.getHeight();
				if(lowerRight > rectangle.getLocation().y + rectangle.height)
				{
					rectangle.height = lowerRight - rectangle.getLocation().y + margins;
				}
			}
			if(rectangle.width > getSize().width || rectangle.height > getSize().height)
			{
				setSize(rectangle.getSize());
				setLocation(rectangle.getTopLeft());
			}
		}
	}

	/**
	 * Returns false for a null or empty list without calling contains.
	 */
	public boolean containsChild(ContainerComponent component)
	{
		if(childs == null || childs.isEmpty())
		{
			return false;
		}
		return childs.contains(component);
	}

	private void refreshChildsSize()
	{
		refreshChildsSize(0, false, 0, 0);
	}

	/**
	 * Lays out the children and returns the grid's (cols, rows). VERTICAL and HORIZONTAL return
	 * (0, 0), and an empty container returns (1, 1). counter counts the retries made after a grid
	 * overflowed its height. canOccurInfinityLoop is true on such a retry. previousCols and
	 * previousRows let a retry detect that it computed the same grid as the pass before.
	 */
	private Pair<Integer, Integer> refreshChildsSize(int counter, boolean canOccurInfinityLoop, int previousCols, int previousRows)
	{
		if(childs.isEmpty())
			return new ImmutablePair<Integer, Integer>(1, 1);

		if(alreadyRefreshing && counter == 0 && !canOccurInfinityLoop)
		{
			return new ImmutablePair<Integer, Integer>(1, 1);
		}
		alreadyRefreshing = true;
		int mySizeHeight = getHeight();
		int mySizeWidth = getWidth();
		int childsSize = childs.size();
		// Space taken by a Menu child is removed from the height the other children share.
		Menu menu = getMenuIfExists();
		if(menu != null)
		{
			mySizeHeight -= menu.getHeight();
		}
		int newChildsHeight = mySizeHeight / childsSize;
		int newChildsWidth = mySizeWidth / childsSize;
		int cols = 0;
		int rows = 0;
		int i = 0;
		// counter goes up only on height-overflow retries. calculateColsAndRows receives it as
		// overSize, so each retry reserves one extra cell.
		if(canOccurInfinityLoop)
			counter++;
		if(containerType == ContainerType.GRID)
		{

			Pair<Integer, Integer> colsAndRows = calculateColsAndRows(childs, counter, mySizeHeight, mySizeWidth);
			cols = colsAndRows.getLeft();
			rows = colsAndRows.getRight();
			newChildsWidth = mySizeWidth / cols;
			newChildsHeight = mySizeHeight / rows;

			// taki sam układ jak w poprzednim przebiegu - dokładamy kolumnę
			if(cols == previousCols && rows == previousRows)
			{
				cols++;
				newChildsWidth = mySizeWidth / cols;
			}
		}

		// Both totals start at 4 and add each placed child's extent plus the 4-pixel margin.
		// VERTICAL and HORIZONTAL use them to centre the whole stack. Example: two children 30
		// high give 4 + 34 + 34 = 72. In a container 200 high, the first child's y offset is 100 -
		// 36 + 4 = 68 and the second's is 102.
		int margin = 4;
		int myTotalChildsHeight = 4;
		int myTotalChildsWidth = 4;
		for(ContainerComponent component : childs)
		{
			if(!(component instanceof Menu) && component.getParent() != null)
			{
				myTotalChildsHeight += component.getHeight() + margin;
				myTotalChildsWidth += component.getWidth() + margin;
			}
		}

		int lastX = 4;
		int lastY = 4;
		int overSizeRow = 0;
		boolean outOfHeight = false;
		try
		{
			for(ContainerComponent component : childs)
			{ // TODO
				// -
				// component.getParent()
				// !=
				// null
				// -
				// że
				// skipuje
				if((component instanceof Menu) || component instanceof ThermostatPanel)
					continue;
				// A child without a parent is cast to Container, and only that container's own
				// children are laid out.
				if(component.getParent() == null) // to dotyczy jedynie sytuacji
					// Container -
					// Menu
				{
					((Container) component).refreshChildsSize();
				}
				else
				{
					// Centres the child horizontally and stacks it down from a start that centres
					// the stack. Offsets are clamped to 4 at the top or to the bottom edge, then
					// turned into absolute coordinates by adding the container's location.
					if(containerType == ContainerType.VERTICAL)
					{
						int x1 = mySizeWidth / 2 - component.getWidth() / 2;
						int y1 = mySizeHeight / 2 - myTotalChildsHeight / 2 + lastY;
						if(y1 < 0)
						{
							y1 = 4;
						}
						else if(y1 + component.getHeight() > mySizeHeight)
						{
							y1 = mySizeHeight - component.getHeight();
						}
						x1 += getLocation().x;
						y1 += getLocation().y;

						component.setLocation(new Point(x1, y1));
						lastY += component.getHeight() + margin;
					}
					else if(containerType == ContainerType.HORIZONTAL)
					{
						// The same as VERTICAL with the axes swapped: the child is centred
						// vertically and the stack runs left to right.
						int x1 = mySizeWidth / 2 - myTotalChildsWidth / 2 + lastX;
						int y1 = mySizeHeight / 2 - component.getHeight() / 2;
						if(x1 < 0)
						{
							x1 = 4;
						}
						else if(x1 + component.getWidth() > mySizeWidth)
						{
							x1 = mySizeWidth - component.getWidth();
						}
						x1 += getLocation().x;
						y1 += getLocation().y;

						component.setLocation(new Point(x1, y1));
						lastX += component.getWidth() + margin;
					}
					else if(containerType == ContainerType.GRID)
					{
						// overSizeRow counts the extra cells the child spans. A child at least as
						// wide as the container takes the rest of the row (cols - 1). Otherwise
						// the count is width divided by cell width, for example 250 / 100 = 2
						// extra cells. A child narrower than a cell gets 0.
						if(component.width >= mySizeWidth)
						{
							overSizeRow = cols - 1;
						}
						else if(component.width != newChildsWidth)
						{
							overSizeRow = component.width / newChildsWidth;
						}
						else
						{
							overSizeRow = 0;
						}

						// Index i maps to column i % cols and row i / cols, and the child is
						// centred over the cells it spans. Example: cols 3, cells 100x50, i 4, a
						// 60x40 child. cellX = 100, x1 = 100 + 50 - 30 = 120, and y1 = 50 + 25 -
						// 20 = 55.
						int cellX = i % cols * newChildsWidth;
						int x1 = cellX + newChildsWidth * (overSizeRow + 1) / 2 - component.getWidth() / 2;
						int y1 = i / cols * newChildsHeight + newChildsHeight / 2 - component.getHeight() / 2;

						// A child with an RGB group name and the "Pokretlo_Kolor" default skin is
						// centred across the full width and starts on a new row. Its overSizeRow
						// covers the rest of the current row (skipRow) plus enough whole rows for
						// its height.
						if(!"".equals(component.getLedRgbGroupName()) && "Pokretlo_Kolor".equals(component.getDefaultSkinName()))
						{
							int skipRow = 0;
							int height = component.height / newChildsHeight + 1;
							cellX = 0;
							x1 = cellX + mySizeWidth / 2 - component.getWidth() / 2;
							y1 = height * newChildsHeight / 2;
							int tm = i / cols;
							if(i % cols != 0)
							{
								tm++;
								skipRow = cols - i % cols;
							}
							y1 += tm * newChildsHeight - component.getHeight() / 2;
							if(component.height > newChildsHeight)
							{
								overSizeRow = (cols - 1) * height;
								overSizeRow++;
							}
							else
							{
								overSizeRow = cols - 1;
							}
							overSizeRow += skipRow;
						}
						// GENERTOWANIE X-ów
						if(x1 < 0)
						{
							x1 = 4;
						}
						else if(cellX + component.getWidth() >= mySizeWidth)
						{
							x1 = newChildsWidth * (overSizeRow + 1) / 2 - component.getWidth() / 2;
							y1 += newChildsHeight;
							i += (mySizeWidth - cellX) / newChildsWidth;
						}
						// GENEROWANIE Y-ów
						if(y1 < 0)
						{
							y1 = 4;
						}
						else if(y1 + component.getHeight() + 4 > mySizeHeight)
						{
							y1 = mySizeHeight - component.getHeight() - 4;
							outOfHeight = true;
						}
						x1 += getLocation().x;
						y1 += getLocation().y;

						component.setLocation(new Point(x1, y1));
					}
				}
				i++;

				// Advances past this child's own cell and every extra cell it spans.
				i += overSizeRow;

				if(containerType == ContainerType.GRID)
				{
					// Once more cells are used than the grid has, or a child overflowed the
					// height, the layout is recomputed and this pass stops. If only the cell count
					// overflowed on a first pass (counter 0), the nested call meets the
					// alreadyRefreshing guard and returns at once.
					if(i > cols * rows || outOfHeight)
					{
						refreshChildsSize(counter, outOfHeight, cols, rows);
						break;
					}
				}
			}
		}
		catch(ConcurrentModificationException e)
		{
			alreadyRefreshing = false;
			refreshChildsSize();
		}
		alreadyRefreshing = false;
		return new ImmutablePair<Integer, Integer>(cols, rows);
	}

	/**
	 * Picks a grid size. overSize arrives as the retry count and grows into the total number of
	 * cells needed. Counted children are placed non-Menu ones. A child in a group without an RGB
	 * group name counts once and leaves mayBeSlider unchanged. Every other counted child clears
	 * mayBeSlider. Children in an RGB group are also collected by group name.
	 */
	private Pair<Integer, Integer> calculateColsAndRows(LinkedList<ContainerComponent> childs, int overSize, int mySizeHeight, int mySizeWidth)
	{
		int minWidth = Integer.MAX_VALUE;
		int minHeight = Integer.MAX_VALUE;
		int ledsSize = 0;
		Set<String> ledGroup = new TreeSet<String>();
		Map<String, List<ContainerComponent>> ledRGBGroupMap = new TreeMap<String, List<ContainerComponent>>();

		boolean mayBeSlider = true;

		for(ContainerComponent component : childs)
		{
			if((!(component instanceof Menu) && component.getParent() != null))
			{
				if(component instanceof VideoStreamComponent)
				{
					ledsSize++;
					mayBeSlider = false;
				}
				else
				{
					minWidth = (component.width < minWidth ? component.width : minWidth);
					minHeight = (component.width < minHeight ? component.height : minHeight);
					if(!"".equals(component.getGroupName()))
					{

						if("".equals(component.getLedRgbGroupName()))
						{
							ledsSize++;
							continue;
						}
						// jak coś ma naściągać grupę RGB
						// to przepraszam dwa razy
						ledGroup.add(component.getGroupName());
						List<ContainerComponent> list = ledRGBGroupMap.get(component.getGroupName());
						if(list != null)
						{
							list.add(component);
							ledRGBGroupMap.put(component.getGroupName(), list);
						}
						else
						{
							list = new LinkedList<ContainerComponent>();
							list.add(component);
							ledRGBGroupMap.put(component.getGroupName(), list);
						}
					}
					ledsSize++;
					mayBeSlider = false;
				}
			}
		}
		if(ledsSize == 0)
		{
			return new ImmutablePair<Integer, Integer>(1, 1);
		}

		//sprawdzam czy jest to DIMMER
		if(mayBeSlider & childs.size() >= 3)
		{
			Pair<Integer, Integer> calculateColsRowsForDIMMer = calculateColsRowsForDIMMer(childs, mySizeWidth);
			if(calculateColsRowsForDIMMer != null)
			{
				return calculateColsRowsForDIMMer;
			}
		}

		// First guess: as many columns as narrowest-child-plus-5 slots fit, with rows rounded up.
		// Example: width 320, narrowest 75, 6 cells. cols = 320 / 80 = 4, rows = 6 / 4 = 1,
		// rounded up to 2.
		int totalSize = overSize + ledsSize;
		int cols = mySizeWidth / (minWidth + MARGIN_GRID);
		if(cols == 0)
		{
			cols = 1;
		}
		int rows = totalSize / cols;
		if(rows * cols < totalSize)
		{
			rows++;
		}
		//w zależności od dobranego wymiary wyliczam jak szeroki jest cell
		int newChildsWidth = mySizeWidth / cols;
		int overSizeRow = 0;
		// Recounts the cells needed, including spans. A full-width child takes cols cells. With
		// 80-pixel cells, a 170-wide child takes 170 / 80 + 1 = 3.
		for(ContainerComponent component : childs)
		{ // TODO -
			// component.getParent()
			// != null -
			// że skipuje

			if(!(component instanceof Menu) && component.getParent() != null)
			{
				if(component.width < mySizeWidth)
				{
					if(component.width != newChildsWidth)
					{
						overSizeRow += component.width / newChildsWidth;
					}
				}
				else
				{
					overSizeRow += cols;
					overSizeRow--;
				}
				overSizeRow++;
			}
		}
		overSize += overSizeRow;
		// Recomputes the grid with fewer columns than rows preferred. Example: cols 4 and overSize
		// 6 give rows 1. The values swap to cols 1, rows 4, and since 4 < 6, rows becomes 5.
		if(overSize > 0)
		{
			cols = mySizeWidth / (minWidth + MARGIN_GRID);
			if(cols == 0)
			{
				cols = 1;
			}
			rows = overSize / cols;
			//lepiej mniej kolumn i więcej wierszy
			if(cols > rows)
			{
				int temp = cols;
				cols = rows;
				rows = temp;
				if(rows * cols < overSize)
				{
					rows++;
				}
			}
			if(cols == 0)
			{
				cols = 1;
			}
			newChildsWidth = mySizeWidth / cols;
		}
		//jeżeli mamy tylko 1 kolumne a sporo ten obiekt
		//to znaczy że powinna byc to macierz 
		if(cols == 1 && rows > 3)
		{
			cols = (int) Math.sqrt(overSize);
			rows = overSize / cols;
			if(rows * cols < overSize)
			{
				rows++;
			}
		}
		Pair<Integer, Integer> calculateColsAndRowsIncludeLedRGBGroup = calculateColsAndRowsIncludeLedRGBGroup(ledRGBGroupMap, minWidth, mySizeHeight, mySizeWidth,
			cols, rows);
		cols = calculateColsAndRowsIncludeLedRGBGroup.getLeft();
		rows = calculateColsAndRowsIncludeLedRGBGroup.getRight();
		if(rows * cols < overSize)
		{
			rows++;
		}
		// If the cells have become narrower than the narrowest child, the column count drops to
		// what fits and the total cell count is kept. Example: width 300, narrowest 120, grid 3x2.
		// 100 < 120, so cols = 2 and rows = 6 / 2 = 3.
		if(mySizeWidth / cols < minWidth)
		{
			int newOverSize = cols * rows;
			cols = mySizeWidth / minWidth;
			if(cols == 0 || rows == 0)
			{
				cols = rows = 1;
			}
			else
			{
				rows = newOverSize / cols;
				if(cols * rows < newOverSize)
				{
					rows++;
				}
			}
			newChildsWidth = mySizeWidth / cols;
		}
		return new ImmutablePair<Integer, Integer>(cols, rows);
	}

	/**
	 * Lays out DiStateButton and Slider children as pairs, one pair per row. An odd count returns
	 * null. If the widest button, the widest slider and the margin together exceed the width, the
	 * result is one column with one row per child. Otherwise it searches for the smallest column
	 * count whose cells can hold both spans. Example: width 300, button 90, slider 180. With 1
	 * column 2 cells are needed, with 2 columns 3 are needed, and with 3 columns (100-pixel cells)
	 * 1 + 2 = 3 ≤ 3, so cols = 3.
	 */
	private Pair<Integer, Integer> calculateColsRowsForDIMMer(LinkedList<ContainerComponent> childs, int mySizeWidth)
	{
		int diStateButtonWidth = 0, sliderWidth = 0;
		int cols, rows;
		cols = rows = 1;
		int ledsSize = 0;
		for(ContainerComponent component : childs)
		{
			if((!(component instanceof Menu) && component.getParent() != null))
			{
				if(component instanceof DiStateButton)
				{
					if(component.getWidth() > diStateButtonWidth)
						diStateButtonWidth = component.getWidth();
				}
				else if(component instanceof Slider)
				{
					if(component.getWidth() > sliderWidth)
						sliderWidth = component.getWidth();
				}
				ledsSize++;
			}
		}
		if(ledsSize % 2 != 0)
			return null;
		if((diStateButtonWidth + sliderWidth + MARGIN_GRID) > mySizeWidth || ledsSize % 2 != 0)
		{
			return new ImmutablePair<Integer, Integer>(rows, ledsSize);
		}
		int i = rows;
		while(i < mySizeWidth)
		{
			int minWidth = mySizeWidth / i;
			int minColsForWidth = diStateButtonWidth / minWidth + 1;
			minColsForWidth += sliderWidth / minWidth + 1;
			if(minColsForWidth <= i)
			{
				rows = ledsSize / 2;
				cols = i;
				break;
			}
			i++;
		}
		// If the search ran through every width without a fit, null hands the choice back to
		// calculateColsAndRows.
		if(i == mySizeWidth)
		{
			return null;
		}
		return new ImmutablePair<Integer, Integer>(cols, rows);
	}

	/**
	 * Metoda do zwracania optymalną liczbe kolumn i wierszy (w zależności dla
	 * grupowanych obiektów
	 */
	private Pair<Integer, Integer> calculateColsAndRowsIncludeLedRGBGroup(Map<String, List<ContainerComponent>> ledsGroup, int minWidth, int mySizeHeight, int mySizeWidth,
		int cols, int rows)
	{
		if(ledsGroup == null || ledsGroup.isEmpty())
		{
			return new ImmutablePair<Integer, Integer>(cols, rows);
		}
		int newChildsWidth = mySizeWidth / cols;
		if(newChildsWidth < minWidth)
		{
			new ImmutablePair<Integer, Integer>(cols - 1, rows);
		}
		boolean checkRGBForAnotherInstance = true;
		for(Map.Entry<String, List<ContainerComponent>> entry : ledsGroup.entrySet())
		{
			if(!checkRGBForAnotherInstance)
			{
				continue;
			}
			List<ContainerComponent> list = entry.getValue();
			int tmpCols = cols;
			int tmpMaxWidth = mySizeWidth - MARGIN_GRID;
			for(ContainerComponent component : list)
			{
				if(!"Pokretlo_Kolor".equals(component.getDefaultSkinName()))
				{ // ten sam zrodlo dla RGB -
					// obsluzone zdarzenie
					tmpCols -= component.width / newChildsWidth + 1;
					tmpMaxWidth -= component.width;
				}
			}
			if(tmpMaxWidth < 0)
			{
				cols = 1;
				return new ImmutablePair<Integer, Integer>(cols, rows);
			}
			if(tmpCols < 0)
			{
				Pair<Integer, Integer> calculateColsAndRowsIncludeLedRGBGroup = calculateColsAndRowsIncludeLedRGBGroup(ledsGroup, minWidth, mySizeHeight, mySizeWidth,
					cols + 1, rows);

				cols = calculateColsAndRowsIncludeLedRGBGroup.getLeft();
			}
			checkRGBForAnotherInstance = false;
		}
		return new ImmutablePair<Integer, Integer>(cols, rows);
	}

	/**
	 * Returns the first Menu child, or null when there is none.
	 */
	private Menu getMenuIfExists()
	{
		for(ContainerComponent component : childs)
		{
			if(component instanceof Menu)
			{
				return (Menu) component;
			}
		}
		return null;
	}

	/**
	 * Moves every child by the same offset as the container while refresh is suppressed, then runs
	 * one refresh. Example: moving from (10,10) to (30,15) shifts each child by (20,5).
	 */
	@Override
	public void setLocation(Point newLocation)
	{

		Dimension difference = newLocation.getDifference(getLocation());

		// A zero move returns before anything changes, so no refresh runs.
		if(difference.equals(0, 0)) // jeśli przesunięcie jest równe 0 to znaczy że nic sie nie stało :P
			return;

		super.setLocation(newLocation);

		ignoreChangesToChilds = true;
		for(ContainerComponent component : childs)
		{
			component.setLocation(component.getLocation().translate(difference));
		}
		ignoreChangesToChilds = false;
		refresh();
	}

	@Override
	public void setSize(Dimension newSize)
	{
		// An unchanged size returns early. This keeps refreshContainerSize from starting another
		// refresh through setSize when it has nothing to change.
		if(getSize().equals(newSize))
			return;
		super.setSize(newSize);
		refresh();
	}

	public String getBackgroundFile()
	{
		return backgroundFile;
	}

	public void setBackgroundFile(String backgroundFile)
	{
		this.backgroundFile = backgroundFile;
		firePropertyChange(IMAGE_PROP, null, backgroundFile);
	}

	/**
	 * Follows the first Container child downward until it reaches a container with none, and
	 * returns that one. Because addChild puts containers first, this is the innermost container
	 * along that chain. getRootContainer goes the other way, up through the parents.
	 */
	public Container getTopContainer()
	{
		for(ContainerComponent childComponent : childs)
		{
			if(childComponent instanceof Container)
			{
				return ((Container) childComponent).getTopContainer();
			}
		}
		return this;
	}

	public ContainerType getContainerType()
	{
		return containerType;
	}

	public Container getRootContainer()
	{
		return getParent() != null ? getParent().getRootContainer() : this;
	}

	public void setContainerType(ContainerType containerType)
	{
		this.containerType = containerType;
		firePropertyChange(CONTAINER_TYPE_PROP, null, containerType);
		refresh();
	}

	public boolean isHighlighted()
	{
		return highlighted;
	}

	@Override
	public Element getXMLCode(Document document, Element element)
	{

		element.setAttribute("skin", SkinType.NATIVE.toString());
		element.setAttribute("type", Container.TYPE);
		// The layout is written by turning the ordinal returned by the CONTAINER_TYPE_PROP
		// property back into its enum name.
		element.setAttribute("layout", ContainerType.values()[((Integer) getPropertyValue(CONTAINER_TYPE_PROP)).intValue()].toString());
		element.setAttribute("backgroundImage", getBackgroundFile());
		element.setAttribute("backgroundRotateImage", getBackgroundRotateAngle() + "");
		element.setAttribute("width", (String) getPropertyValue("Shape.Width"));
		element.setAttribute("height", (String) getPropertyValue("Shape.Height"));
		element.setAttribute("scaleBackground", String.valueOf(scaleBackground));

		// w domyśle atrybuty XY mają być w relacji
		// do kontenera nadrzędnego
		// dlatego teraz liczymy XY wzgledem niego
		int parentX = getParent() != null ? Integer.valueOf((String) getParent().getPropertyValue("Shape.xPos")).intValue() : 0;
		int parentY = getParent() != null ? Integer.valueOf((String) getParent().getPropertyValue("Shape.yPos")).intValue() : 0;
		int xPos = Integer.valueOf((String) getPropertyValue("Shape.xPos")).intValue() - parentX;
		int yPos = Integer.valueOf((String) getPropertyValue("Shape.yPos")).intValue() - parentY;

		element.setAttribute("x", String.valueOf(xPos));
		element.setAttribute("y", String.valueOf(yPos));
		element.setAttribute("id", (String) getPropertyValue("Shape.id"));

		// Attributes go onto the element passed in, but the method returns a new "components"
		// element. It holds one "component" wrapper per child, Menus excepted, and the caller has
		// to attach it.
		Element child = document.createElement("components");

		for(ContainerComponent component : childs)
		{
			if(component instanceof Menu)
			{
				continue;
			}
			Element node = document.createElement("component");
			child.appendChild(node);
			Element xmlCode = component.getXMLCode(document, node);
			node.appendChild(xmlCode);
			child.appendChild(node);
		}
		return child;
	}

	@Override
	public void readFromXML(Widget widget, Node node)
	{
		// The node's children are read as a list, and each child component is rebuilt from its
		// "type" attribute.
		Map<String, String> attrs = getAttributes((NodeList) node);

		// HORIZONTAL, VERTICAL and GRID are read back; every other layout value yields ABSOLUTE.
		// The layout, backgroundRotateImage and skin attributes must be present.
		ContainerType containerType = ContainerType.ABSOLUTE;

		if(attrs.get("layout").equals(ContainerType.HORIZONTAL.toString()))
			containerType = ContainerType.HORIZONTAL;
		else if(attrs.get("layout").equals(ContainerType.VERTICAL.toString()))
			containerType = ContainerType.VERTICAL;
		else if(attrs.get("layout").equals(ContainerType.GRID.toString()))
			containerType = ContainerType.GRID;

		setContainerType(containerType);

		setPropertyValue(IMAGE_PROP, attrs.get("backgroundImage"));
		setBackgroundRotateAngle(Integer.valueOf(attrs.get("backgroundRotateImage")));

		// The skin attribute is upper-cased to match an enum name. skinName is read only for skins
		// other than NATIVE.
		getSkin().setSkinType(SkinType.valueOf(attrs.get("skin").toUpperCase()));
		if(getSkin().getSkinType() != SkinType.NATIVE)
		{
			getSkin().setSkinName(attrs.get("skinName"));
		}

		setPropertyValue("Shape.Width", attrs.get("width"));
		setPropertyValue("Shape.Height", attrs.get("height"));
		setPropertyValue("Shape.xPos", attrs.get("x"));
		setPropertyValue("Shape.yPos", attrs.get("y"));
		String aScale = attrs.get("scaleBackground");
		// scaleBackground is optional: a blank or missing value leaves the current setting.
		if(StringUtils.isNotBlank(aScale))
		{
			scaleBackground = Boolean.valueOf(aScale);
		}

		// The element holding the child components is expected to be the next sibling of the
		// node's first child.
		Node firstChild = node.getFirstChild();
		Node components = firstChild.getNextSibling();

		int length = components.getChildNodes().getLength();
		for(int i = 0; i < length; ++i)
		{
			Node item = components.getChildNodes().item(i);
			if(item.getNodeType() != Node.ELEMENT_NODE)
				continue; // ignorujemy tekst
			ContainerComponent component = null;
			// An unrecognised or missing type leaves component null, and that item is skipped.
			if(Container.TYPE.equals(getComponentType(item)))
				component = new Container();
			else if("button".equals(getComponentType(item)))
				component = new Button();
			else if("toggleButton".equals(getComponentType(item)))
				component = new DiStateButton();
			else if("radio".equals(getComponentType(item)))
				component = new RadioButton();
			else if("link".equals(getComponentType(item)))
				component = new LinkButton();
			else if("label".equals(getComponentType(item)))
				component = new TextLabel();
			else if("slider".equals(getComponentType(item)))
				component = new Slider();
			else if("gauge".equals(getComponentType(item)))
				component = new Gauge();
			else if("image".equals(getComponentType(item)))
				component = new ImageLabel();
			else if("camera".equals(getComponentType(item)))
				component = new CameraButton();
			else if("intercom".equals(getComponentType(item)))
				component = new IntercomButton();
			else if("videoStream".equals(getComponentType(item)))
				component = new VideoStreamComponent();
			else if("gps".equals(getComponentType(item)))
				component = new GPSComponent();
			else if("oneButton".equals(getComponentType(item)))
				component = new OneButton();
			else if("beaconZone".equals(getComponentType(item)))
				component = new BeaconZone();
			else if("ThermostatPanel".equals(getComponentType(item)))
				component = new ThermostatPanel();
			else if("StatisticPanel".equals(getComponentType(item)))
				component = new StatisticPanel();

			if(component != null)
			{
				component.readFromXML(widget, item);
				// Each child has already loaded itself. Refresh stays off while it is added, so
				// the loaded positions are not overwritten by a layout pass.
				setIgnoreChangesToChilds(true);
				addChild(component);
			}
		}
	}

	private String getComponentType(Node node)
	{
		// Returns "" when there is no type attribute. The attribute is cast to Xerces'
		// DeferredAttrImpl, so a node from another DOM implementation would fail the cast.
		return (node.getAttributes() == null || node.getAttributes().getNamedItem("type") == null) ? "" : ((DeferredAttrImpl) node.getAttributes().getNamedItem("type")).getValue();
	}

	public void refresh()
	{
		// poniewaz refresh() zmienia rozmiary
		if(ignoreChangesToChilds)
			return;

		// The container's size is settled first so that child placement works with its final size.
		refreshContainerSize();

		refreshChildsSize();
	}

	@Override
	public String getSkinTypeName()
	{
		return "MainContainer";
	}

	public boolean isAlreadyRefreshing()
	{
		return alreadyRefreshing;
	}

	public boolean isIgnoreChangesToChilds()
	{
		return ignoreChangesToChilds;
	}

	public void setIgnoreChangesToChilds(boolean ignoreChangesToChilds)
	{
		this.ignoreChangesToChilds = ignoreChangesToChilds;
	}

	public List<ContainerComponent> getCopiedChilds()
	{
		return copiedChilds;
	}

	public boolean isMain()
	{
		return isMain;
	}

	public void setMain(boolean isMainContainer)
	{
		isMain = isMainContainer;
	}

	public int getBackgroundRotateAngle()
	{
		return backgroundRotateAngle;
	}

	public void setBackgroundRotateAngle(int backgroundRotateAngle)
	{
		this.backgroundRotateAngle = backgroundRotateAngle;
	}

	@Override
	public boolean isSkinAble()
	{
		// Only the main container can be skinned.
		return isMain();
	}

	public void setShowingChessBoard(boolean showing)
	{
		// Sends a property change event only; nothing is stored on the container.
		firePropertyChange(Container.SHOW_CHESS_BOARD_PROP, null, Boolean.valueOf(showing));
	}

	public boolean isScaleBackground()
	{
		return scaleBackground;
	}

	public void setScaleBackground(boolean scaleBackground)
	{
		this.scaleBackground = scaleBackground;
	}

	/**
	 * Builds a new Container and copies its settings across. The event list and event map get new
	 * collections holding the same entries. Skin, source and the copied-children entries are
	 * passed over as the same objects. The live childs list is not copied.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		Container container = new Container();
		container.setParent(getParent());
		container.setSkin(getSkin());
		container.setSourceSyncTime(getSourceSyncTime());
		container.setInlineStyle(getInlineStyle());
		container.setClassProp(getClassProp());
		container.setInitialized(isInitialized());
		container.setOnline(isOnline());
		container.setSource(getSource());

		// A cut keeps the original id. Any other clone keeps the new id assigned in the
		// constructor.
		if(isCut())
			container.setId(getId());

		container.eventsList = new ArrayList<String>();
		if(getAvailableEvents() != null && !getAvailableEvents().isEmpty())
		{
			for(String availableEvent : getAvailableEvents())
			{
				container.eventsList.add(availableEvent);
			}
		}

		container.eventTypes = new HashMap<String, OMLCommand>();
		if(getEventTypes() != null && !getEventTypes().isEmpty())
		{
			for(String key : getEventTypes().keySet())
			{
				container.eventTypes.put(key, getEventTypes().get(key));
			}
		}

		for(ContainerComponent component : getCopiedChilds())
		{
			container.getCopiedChilds().add(component);
		}
		container.setContainerType(getContainerType());
		container.setHighlighted(isHighlighted());
		container.setBackgroundFile(getBackgroundFile());
		container.setIgnoreChangesToChilds(isIgnoreChangesToChilds());
		container.setMain(isMain());
		container.setBackgroundRotateAngle(getBackgroundRotateAngle());
		container.setScaleBackground(isScaleBackground());
		// Location and size are set after the layout type and background, so the refresh they may
		// trigger uses the final settings.
		container.setLocation(getLocation());
		container.setSize(getSize());
		container.setZ_index(getZ_index());

		return container;
	}

	@Override
	public String toString()
	{
		return MessageFormat.format("Container [isMain={0}, containerType={1}, id={2}]", isMain, containerType, getId());
	}

	public BeaconZone getBeaconZone()
	{
		return beaconZone;
	}

	public void setBeaconZone(BeaconZone beaconZone)
	{
		this.beaconZone = beaconZone;
	}

	public void setAppSkinName(String name)
	{
		this.appSkinName = name;
	}

	public String getAppSkinName()
	{
		return appSkinName;
	}

	public Point getStartSelectionOrigin()
	{
		return startSelectionOrigin;
	}

	public void setStartSelectionOrigin(Point startSelectionOrigin)
	{
		this.startSelectionOrigin = startSelectionOrigin;
	}
}
