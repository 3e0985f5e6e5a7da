/*
 * Builds firmware update jobs in one of two ways: a flat list with one job per firmware entry, or
 * a tree that follows the device hierarchy. In the tree form, a recursive walk visits each device,
 * and only selected devices that have target firmware contribute. Such a device joins an existing
 * matching job when one is found, or starts a new job. A new job is hung under the nearest
 * contributing ancestor's job, or added to the root list. Job lists are copied, extended and
 * reassigned rather than changed in place.
 */
package com.velretec.om.view.firmware

import com.velretec.om.core.IAppContext
import com.velretec.om.view.firmware.model.Firmware
import com.velretec.om.view.firmware.model.FwDevice
import com.velretec.om.view.firmware.model.UpdateJob
import com.velretec.om.view.firmware.repo.FirmwareRepositoryClient

class UpdateJobUtils {

    companion object {

        /**
         * Produces one job per firmware in input order, with the device name looked up from
         * hardware type, hardware version and firmware type; every job shares the given ipAddress
         * and cluSn, and an empty list gives an empty result.
         */
        fun createUpdateJobsFromFirmware(appContext: IAppContext, firmwares: List<Firmware>, ipAddress: String, cluSn: Long): List<UpdateJob> {
            val updateJobList = ArrayList<UpdateJob>()
            for (firmware in firmwares) {
                val updateJob = UpdateJob(firmware.hwType, firmware.hwVer, firmware.fwType,
                        appContext.getDeviceName(firmware.hwType, firmware.hwVer, firmware.fwType), ipAddress, cluSn)
                updateJob.targetFirmware = firmware
                updateJobList.add(updateJob)
            }
            return updateJobList
        }


        /**
         * Only top-level jobs are returned; nested jobs are reached through each job's
         * childUpdateJob list.
         */
        fun createUpdateJobs(parentDevices: List<FwDevice>, firmwareRepositoryClient: FirmwareRepositoryClient): List<UpdateJob> {
            val rootUpdateJobs = ArrayList<UpdateJob>()
            for (parentDevice in parentDevices) {
                createUpdateJobsRecursive(rootUpdateJobs, parentDevice, null, firmwareRepositoryClient)
            }

            return rootUpdateJobs
        }

        /**
         * When a device is skipped, updateJob stays null, so its children recurse with no parent
         * job; for example, an unselected A with a selected child B puts B's job in the root list.
         */
        private fun createUpdateJobsRecursive(rootUpdateJobs: ArrayList<UpdateJob>, fwDevice: FwDevice, parentUpdateJob: UpdateJob?, firmwareRepositoryClient: FirmwareRepositoryClient) {
            var updateJob: UpdateJob? = null
            if (isDeviceShouldBeUpdated(fwDevice)) {
                // Looks first among the parent job's children, then among root jobs, so a matching
                // device is merged into that job instead of creating a duplicate.
                updateJob = findExistingJob(rootUpdateJobs, fwDevice, parentUpdateJob)

                if (updateJob == null) {
                    updateJob = createNewJob(rootUpdateJobs, fwDevice, parentUpdateJob)
                }
                addDeviceToJob(updateJob, fwDevice)
            }

            for (childDevice in fwDevice.childDevices) {
                createUpdateJobsRecursive(rootUpdateJobs, childDevice, updateJob, firmwareRepositoryClient)
            }
        }

        /**
         * The job takes its identity from this device; a child job is linked both ways, in the
         * parent's child list and through its parentUpdateJob back-reference.
         */
        private fun createNewJob(rootUpdateJobs: ArrayList<UpdateJob>, fwDevice: FwDevice, parentUpdateJob: UpdateJob?): UpdateJob {
            val updateJob = UpdateJob(fwDevice.hwType, fwDevice.hwVersion, fwDevice.fwType, fwDevice.typeName, fwDevice.ipAddress, fwDevice.serialNumber)
            if (parentUpdateJob == null) {
                rootUpdateJobs.add(updateJob)
            } else {
                addChildUpdateJob(parentUpdateJob, updateJob)
                updateJob.parentUpdateJob = parentUpdateJob
            }
            return updateJob
        }


        /**
         * Even with a parent job present, this can return a root job if no child of the parent
         * matches.
         */
        private fun findExistingJob(rootUpdateJobs: ArrayList<UpdateJob>, fwDevice: FwDevice, parentUpdateJob: UpdateJob?): UpdateJob? {
            if (parentUpdateJob != null) {
                for (childUpdateJob in parentUpdateJob.childUpdateJob) {
                    if (childUpdateJob.isMatching(fwDevice)) {
                        return childUpdateJob
                    }
                }
            }

            for (rootUpdateJob in rootUpdateJobs) {
                if (rootUpdateJob.isMatching(fwDevice)) {
                    return rootUpdateJob
                }
            }
            return null
        }

        /**
         * The recursive path only calls this after checking targetFirmware, so the early return
         * matters only for other callers; each added device overwrites the job's targetFirmware.
         */
        private fun addDeviceToJob(updateJob: UpdateJob, device: FwDevice) {
            val targetFirmware = device.targetFirmware ?: return
    
            updateJob.targetFirmware = targetFirmware
    
            val devicesList = ArrayList(updateJob.devices)
            devicesList.add(device)
            updateJob.devices = devicesList
        }

        private fun addChildUpdateJob(parentUpdateJob: UpdateJob, childUpdateJob: UpdateJob) {
            val childUpdateJobTmp = ArrayList(parentUpdateJob.childUpdateJob)
            childUpdateJobTmp.add(childUpdateJob)
            parentUpdateJob.childUpdateJob = childUpdateJobTmp
        }

        /**
         * Both conditions are required; a selected device with no target firmware gets no job, but
         * its children are still visited.
         */
        private fun isDeviceShouldBeUpdated(device: FwDevice): Boolean {
            return device.isSelected && device.targetFirmware != null
        }
    }
}
