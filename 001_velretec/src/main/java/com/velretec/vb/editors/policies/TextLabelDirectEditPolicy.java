/*
 * Handles direct editing of a text label. While the user types, the figure shows the entered text;
 * on commit, a ChangeLabelTextCommand sets the label's model text.
 */
package com.velretec.vb.editors.policies;

import com.velretec.vb.clipboard2.ChangeLabelTextCommand;
import com.velretec.vb.figure.TextFigure;
import com.velretec.vb.editors.editparts.TextLabelEditPart;
import com.velretec.vb.model.TextLabel;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.DirectEditPolicy;
import org.eclipse.gef.requests.DirectEditRequest;

public class TextLabelDirectEditPolicy extends DirectEditPolicy{

    @Override
    protected Command getDirectEditCommand(final DirectEditRequest request) {
        // The cell editor's value is taken as a String, and the host must be a TextLabelEditPart
        // whose model is a TextLabel, or the casts throw.
        final String label = (String)request.getCellEditor().getValue(); 
        TextLabelEditPart textLabelPart = (TextLabelEditPart) getHost();
        return new ChangeLabelTextCommand((TextLabel)textLabelPart.getModel(), label);
    }

    @Override
    protected void showCurrentEditValue(final DirectEditRequest request) {
        // Live preview while typing. The host figure must be a TextFigure, and performUpdate
        // repaints right away.
        String string = (String)request.getCellEditor().getValue();
        ((TextFigure)getHostFigure()).setText(string);
        getHostFigure().getUpdateManager().performUpdate();
    }
}
