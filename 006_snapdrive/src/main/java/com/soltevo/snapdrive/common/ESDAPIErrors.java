/*
 * Maps the integer status codes of an API to named constants and back: each constant keeps its
 * number, getCode reads it out, and parseCode turns a received number into the matching constant.
 * The codes fall in bands, 0 and 1, then 100-113, 300-305, 400-401, 500-502 and 800-812, with gaps
 * between them.
 */
package com.soltevo.snapdrive.common;

public enum ESDAPIErrors {
    SDAPI_SUCCESS(0),
    SDAPI_NO_OPERATION(1),
    SDAPI_ACCESS_DENIED(100),
    SDAPI_INVALID_INPUT(101),
    SDAPI_INTERNAL_ERROR(102),
    SDAPI_NO_HOST_ENTITY(103),
    SDAPI_OBJECT_DOES_NOT_EXIST(104),
    SDAPI_PARTIAL_SUCCESS(105),
    SDAPI_DFM_NOT_CONFIGURED(106),
    SDAPI_DFM_NOT_PRESENT(107),
    SDAPI_MOUNTPOINT_DOES_NOT_EXISTS(108),
    SDAPI_UNSUPPORTED_ONTAP_VERSION(109),
    SDAPI_INVALID_STORAGE_RESOURCE(110),
    SDAPI_NO_HOST_INITIATORS(111),
    SDAPI_DFM_NOT_SUPPORTED(112),
    SDAPI_TIMEOUT(113),
    SDAPI_DATASET_NOT_PRESENT(300),
    SDAPI_DATASET_MEMBER_ALREADY_EXISTS(301),
    SDAPI_DATASET_ILLEGAL_OPERATION(302),
    SDAPI_DATASET_NO_BACKUP_RELATIONSHIP(303),
    SDAPI_DATASET_BACKUP_DOES_NOT_EXIST(304),
    SDAPI_DATASET_READONLY_CLONE(305),
    SDAPI_PROVISION_LUN_ALREADY_EXIST(400),
    SDAPI_PROVISION_INVALID_LUN_SIZE(401),
    SDAPI_SNAP_NAME_ALREADY_EXISTS(500),
    SDAPI_SNAP_NAME_DOES_NOT_EXIST(501),
    SDAPI_SNAP_CREATE_FAILED(502),
    SDAPI_CLONE_SPLIT_ESTIMATE_FAILED(800),
    SDAPI_CLONE_SPLIT_INVALID_FILESPEC(801),
    SDAPI_CLONE_SPLIT_NO_BACKING_SNAPSHOT(802),
    SDAPI_CLONE_SPLIT_BACKING_SNAPSHOT_NOT_BY_SDU(803),
    SDAPI_CLONE_SPLIT_OLD_SNAPSHOT(804),
    SDAPI_CLONE_SPLIT_CLONE_NOT_VALID(805),
    SDAPI_CLONE_SPLIT_START_FAILED(806),
    SDAPI_CLONE_SPLIT_INVALID_JOB(807),
    SDAPI_CLONE_SPLIT_STOP_FAILED(808),
    SDAPI_CLONE_SPLIT_STATUS_FAILED(809),
    SDAPI_CLONE_SPLIT_ALREADY_STOPPED(810),
    SDAPI_CLONE_SPLIT_ALREADY_COMPLETED(811),
    SDAPI_CLONE_SPLIT_IN_PROGRESS(812);
    /**
     * The numeric code of each constant; because the values have gaps, ordinal() cannot stand in
     * for it.
     */
    private final int code;

    private ESDAPIErrors(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose code equals the
     * argument; for example, 105 yields SDAPI_PARTIAL_SUCCESS. Each code appears once in the
     * table, so the first match is the only one.
     */
    public static ESDAPIErrors parseCode(int code) {
        for (ESDAPIErrors testCode : ESDAPIErrors.values()) {
            if (testCode.code == code) {
                return testCode;
            }
        }
        // A number outside the table, such as 2 or 114, throws IllegalArgumentException instead of
        // returning null, so callers handling unknown codes must catch it.
        throw new IllegalArgumentException("No enum found in " + ESDAPIErrors.class.getName() + " for code " + code);
    }
}
