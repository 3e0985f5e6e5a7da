/*
 * Builds the GEF palette for the visual editor: a root holding a tool group with the panning
 * selection tool, a drawer of UI components and a drawer of panels. createPalette is the only
 * public entry point and calls the three private builders in order, so the palette shows the tools
 * first, then the components, then the panels. Each creation entry pairs a label and tooltip from
 * Messages with a model class, a SimpleFactory for that class, and small and large icons loaded
 * through ImageLoader. No state is kept between calls; each call builds a new palette tree.
 */
package com.velretec.vb.palette;

import com.velretec.Messages;
import com.velretec.om.utils.ImageLoader;
import com.velretec.vb.model.BeaconZone;
import com.velretec.vb.model.Button;
import com.velretec.vb.model.CameraButton;
import com.velretec.vb.model.Container;
import com.velretec.vb.model.DiStateButton;
import com.velretec.vb.model.Gauge;
import com.velretec.vb.model.ImageLabel;
import com.velretec.vb.model.IntercomButton;
import com.velretec.vb.model.LinkButton;
import com.velretec.vb.model.OneButton;
import com.velretec.vb.model.RadioButton;
import com.velretec.vb.model.Slider;
import com.velretec.vb.model.TextLabel;
import com.velretec.vb.model.ThermostatButton;
import com.velretec.vb.model.VideoStreamComponent;
import com.velretec.vb.model.panel.StatisticPanel;
import com.velretec.vb.model.panel.ThermostatPanel;
import com.velretec.visual.base.palette.ComponentToolEntry;

import org.eclipse.gef.palette.CombinedTemplateCreationEntry;
import org.eclipse.gef.palette.PaletteContainer;
import org.eclipse.gef.palette.PaletteDrawer;
import org.eclipse.gef.palette.PaletteEntry;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.palette.PaletteGroup;
import org.eclipse.gef.palette.PanningSelectionToolEntry;
import org.eclipse.gef.requests.SimpleFactory;

public class PaletteFactory {

	/**
	 * Callers get a new PaletteRoot on each call, with the selection tool already set as its
	 * default entry.
	 */
	public static PaletteRoot createPalette() {
		PaletteRoot root = new PaletteRoot();
		// The containers appear in the palette in the order they are added here.
		root.add(createToolbar(root));
		root.add(createComponentDrawer());
		root.add(createPanelDrawer());
		return root;
	}

	/**
	 * Takes the root as well as returning the group, because the selection tool must also be
	 * registered on the root as its default entry, not only placed in the group.
	 */
	private static PaletteContainer createToolbar(PaletteRoot root) {
		PaletteGroup toolbar = new PaletteGroup("Tools");
		PanningSelectionToolEntry entry = new PanningSelectionToolEntry();
		toolbar.add(entry);
		// GEF activates the default entry when the palette is loaded and returns to it after other
		// tools are unloaded, so the panning selection tool is what the editor starts with.
		root.setDefaultEntry(entry);
		return toolbar;
	}

	/**
	 * Entries appear in the order they are added. SimpleFactory builds objects reflectively, so
	 * each listed model class needs a public no-argument constructor; a new instance is made each
	 * time the user places that component. Image and text use GEF's CombinedTemplateCreationEntry,
	 * which allows both click-to-place and drag and drop; every other entry uses
	 * ComponentToolEntry.
	 */
	private static PaletteContainer createComponentDrawer() {
		PaletteDrawer drawer = new PaletteDrawer(Messages
				.window_scriptpalette_lblComponents);
		// The same 16-pixel image serves as both the small and the large drawer icon.
		drawer.setSmallIcon(ImageLoader.getImageDescriptor("icons/vb/components16.png"));
		drawer.setLargeIcon(ImageLoader.getImageDescriptor("icons/vb/components16.png"));

		// button
		drawer.add(new ComponentToolEntry(
				Messages.window_scriptpalette_shapeLblButton,
				Messages.window_scriptpalette_shapeTooltipButton, Button.class,
				new SimpleFactory(Button.class), ImageLoader
						.getImageDescriptor("icons/vb/button16.png"), ImageLoader
						.getImageDescriptor("icons/vb/button24.png")));

		// distate button
		drawer.add(new ComponentToolEntry(
				Messages.window_scriptpalette_shapeLblDistateButton,
				Messages.window_scriptpalette_shapeTooltipDistateButton,
				DiStateButton.class, new SimpleFactory(DiStateButton.class),
				ImageLoader.getImageDescriptor("icons/vb/toggle16.png"), ImageLoader
						.getImageDescriptor("icons/vb/toggle24.png")));

		// image
		drawer.add(new CombinedTemplateCreationEntry(
				Messages.window_scriptpalette_shapeLblImage,
				Messages.window_scriptpalette_shapeTooltipImage,
				ImageLabel.class, new SimpleFactory(ImageLabel.class),
				ImageLoader.getImageDescriptor("icons/vb/image16.png"), ImageLoader
						.getImageDescriptor("icons/vb/image24.png")));

		// text
		drawer.add(new CombinedTemplateCreationEntry(
				Messages.window_scriptpalette_shapeLblText,
				Messages.window_scriptpalette_shapeTooltipText,
				TextLabel.class, new SimpleFactory(TextLabel.class), ImageLoader
						.getImageDescriptor("icons/vb/txt16.png"), ImageLoader
						.getImageDescriptor("icons/vb/txt24.png")));

		// slider
		drawer.add(new ComponentToolEntry(
				Messages.window_scriptpalette_shapeLblSlider,
				Messages.window_scriptpalette_shapeTooltipSlider, Slider.class,
				new SimpleFactory(Slider.class), ImageLoader
						.getImageDescriptor("icons/vb/slider16.png"), ImageLoader
						.getImageDescriptor("icons/vb/slider24.png")));

		// gauge
		drawer.add(new ComponentToolEntry(
				Messages.window_scriptpalette_shapeLblGauge,
				Messages.window_scriptpalette_shapeTooltipGauge, Gauge.class,
				new SimpleFactory(Gauge.class), ImageLoader
						.getImageDescriptor("icons/vb/gauge16.png"), ImageLoader
						.getImageDescriptor("icons/vb/gauge24.png")));

		// radio button
		drawer.add(new ComponentToolEntry(
				Messages.window_scriptpalette_shapeLblRadioButton,
				Messages.window_scriptpalette_shapeTooltipRadioButton,
				RadioButton.class, new SimpleFactory(RadioButton.class),
				ImageLoader.getImageDescriptor("icons/vb/radio16.png"), ImageLoader
						.getImageDescriptor("icons/vb/radio24.png")));

		// link button
		drawer.add(new ComponentToolEntry(
				Messages.window_scriptpalette_shapeLblLinkButton,
				Messages.window_scriptpalette_shapeTooltipLinkButton,
				LinkButton.class, new SimpleFactory(LinkButton.class),
				ImageLoader.getImageDescriptor("icons/vb/button16.png"), ImageLoader
						.getImageDescriptor("icons/vb/button24.png")));

		// camera button
		drawer.add(new ComponentToolEntry(
				Messages.window_scriptpalette_shapeLblCameraButton,
				Messages.window_scriptpalette_shapeTooltipCameraButton,
				CameraButton.class, new SimpleFactory(CameraButton.class),
				ImageLoader.getImageDescriptor("icons/vb/button16.png"), ImageLoader
						.getImageDescriptor("icons/vb/button24.png")));

		// thermostat button
		drawer.add(new ComponentToolEntry(
				Messages.window_scriptpalette_shapeLblThermostatButton,
				Messages.window_scriptpalette_shapeTooltipThermostatButton,
				ThermostatButton.class,
				new SimpleFactory(ThermostatButton.class), ImageLoader
						.getImageDescriptor("icons/vb/button16.png"), ImageLoader
						.getImageDescriptor("icons/vb/button24.png")));

		// intercom button
		drawer.add(new ComponentToolEntry(Messages.common_lblIntercom,
				Messages.window_scriptpalette_shapeTooltipIntercomButton,
				IntercomButton.class, new SimpleFactory(IntercomButton.class),
				ImageLoader.getImageDescriptor("icons/vb/button16.png"), ImageLoader
						.getImageDescriptor("icons/vb/button24.png")));

		// container
		drawer.add(new ComponentToolEntry(
				Messages.window_scriptpalette_shapeLblContainer,
				Messages.window_scriptpalette_shapeTooltipContainer,
				Container.class, new SimpleFactory(Container.class),
				ImageLoader.getImageDescriptor("icons/vb/layout16.png"), ImageLoader
						.getImageDescriptor("icons/vb/layout24.png")));

		// one button
		drawer.add(new ComponentToolEntry(
				Messages.window_scriptpalette_shapeLblOneButton,
				Messages.window_scriptpalette_shapeTooltipOneButton,
				OneButton.class, new SimpleFactory(OneButton.class),
				ImageLoader.getImageDescriptor("icons/vb/oneButton16.png"), ImageLoader
						.getImageDescriptor("icons/vb/oneButton24.png")));

		// beacon zone
		drawer.add(new ComponentToolEntry(
				Messages.window_scriptpalette_shapeLblBeaconZone,
				Messages.window_scriptpalette_shapeTooltipBeaconZone,
				BeaconZone.class, new SimpleFactory(BeaconZone.class),
				ImageLoader.getImageDescriptor("icons/vb/oneButton16.png"), ImageLoader
						.getImageDescriptor("icons/vb/oneButton24.png")));

		// The finished drawer holds fourteen entries. The link, camera, thermostat and intercom
		// buttons share the plain button icons, and the beacon zone shares the one-button icons,
		// so in the palette those tools are told apart by their labels.
		return drawer;
	}

	/**
	 * Declared as returning PaletteEntry rather than PaletteContainer; PaletteRoot.add accepts
	 * either, since a drawer is both. It holds three tools: the thermostat panel, the statistic
	 * panel, and the video stream component labelled as camera.
	 */
	private static PaletteEntry createPanelDrawer() {
		// Unlike the component drawer, the title here is a literal string rather than a Messages
		// entry.
		PaletteDrawer drawer = new PaletteDrawer("Panele");
		drawer.setSmallIcon(ImageLoader.getImageDescriptor("icons/vb/components16.png"));
		drawer.setLargeIcon(ImageLoader.getImageDescriptor("icons/vb/components16.png"));

		// thermostat panel
		drawer.add(new ComponentToolEntry(
				Messages.window_scriptpalette_shapeLblThermostatButton,
				Messages.window_scriptpalette_shapeTooltipThermostatPanel,
				ThermostatPanel.class,
				new SimpleFactory(ThermostatPanel.class), ImageLoader
						.getImageDescriptor("icons/vb/button16.png"), ImageLoader
						.getImageDescriptor("icons/vb/button24.png")));

		// statistic panel
		drawer.add(new ComponentToolEntry(
				Messages.window_scriptpalette_shapeLblStatisticButton,
				Messages.window_scriptpalette_shapeTooltipStatisticButton,
				StatisticPanel.class, new SimpleFactory(StatisticPanel.class),
				ImageLoader.getImageDescriptor("icons/vb/button16.png"), ImageLoader
						.getImageDescriptor("icons/vb/button24.png")));

		// camera panel
		drawer.add(new ComponentToolEntry(Messages.common_lblCamera,
				Messages.window_scriptpalette_shapeTooltipCameraPanel,
				VideoStreamComponent.class,
				new SimpleFactory(VideoStreamComponent.class), ImageLoader
						.getImageDescriptor("icons/vb/button16.png"), ImageLoader
						.getImageDescriptor("icons/vb/button24.png")));
		// The thermostat panel entry reuses the thermostat button's label with a panel tooltip,
		// and all three panel entries use the button icons.
		return drawer;
	}
}
