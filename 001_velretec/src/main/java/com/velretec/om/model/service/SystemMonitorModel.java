/*
 * Keeps one shared history of CluInfo log entries and sends them to PropertyChangeListeners under
 * the "Log" property. Appending and replaying are both queued with asyncExec onto the SWT display
 * thread, so the list is changed there, but clearHistoryLogList clears it on whatever thread calls
 * it. A listener added after entries arrived can call performHistoryListenerAction to get each
 * stored entry again, oldest first. The isOpen flag is only stored and returned.
 */
package com.velretec.om.model.service;

import com.velretec.om.model.CLU;
import com.velretec.om.utils.clu.CluInfo;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.swt.widgets.Display;

public class SystemMonitorModel {

    public static final String MONITOR_PACKET_DELEGATE = "Log";
    private static SystemMonitorModel systemMonitor = new SystemMonitorModel();
    final List<CluInfo> historyLogList = new LinkedList<CluInfo>();
    final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    private Boolean isOpen = false;

    private SystemMonitorModel() {}

    public static SystemMonitorModel getInstance() {
        return systemMonitor;
    }

    public void addLogEventonClu(final CLU clu, final long time, final String log) {
        Display.getDefault().asyncExec(new Runnable() {
            public void run() {
                // The time becomes its decimal text, so 1500 gives "1500". Because the old value
                // passed is null, every event fires even when it equals an earlier one.
                CluInfo cluInfo = new CluInfo(clu, time + "", log);
                historyLogList.add(cluInfo);
                changeSupport.firePropertyChange(MONITOR_PACKET_DELEGATE, null, cluInfo);
            }
        });
    }

    public void performHistoryListenerAction() {
        Display.getDefault().asyncExec(new Runnable() {
            public void run() {
                for (CluInfo save : historyLogList) {
                    changeSupport.firePropertyChange(MONITOR_PACKET_DELEGATE, null, save);
                }
            }
        });
    }

    public void clearHistoryLogList() {
        historyLogList.clear();
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public Boolean getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(Boolean isOpen) {
        this.isOpen = isOpen;
    }

}
