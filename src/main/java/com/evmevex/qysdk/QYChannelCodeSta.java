/*
 * Bundles a channel's stream setup into one object: ten fixed Module slots with a count of those
 * in use, the current settings, and the allowed ranges. All three parts are created with the
 * object and are never replaced, so a filler writes into the arrays and sub-objects that the
 * getters return. It reaches callers through QYSessionEx.OnGetChanelCodeStatu.
 */
package com.evmevex.qysdk;

/**
 * Stream settings of a channel: the up to 10 modules it offers, the current settings, and the
 * ranges a setting may take.
 */
public class QYChannelCodeSta {
    /**
     * modulescnt says how many leading slots of modulesls hold real modules. The setter does not
     * check it against the array length of 10.
     */
    private int modulescnt;
    /**
     * Exactly ten slots, each filled by the constructor, so getModulesls never hands out null
     * entries.
     */
    private final Module[] modulesls = new Module[10];
    private final QYChannelCodeCurentSta curentsta = new QYChannelCodeCurentSta();
    private final ParamsRange paramsrange = new ParamsRange();

    /**
     * Pre-filling every slot lets a filler write the fields of modulesls[i] directly. For example,
     * with modulescnt 3, slots 0 to 2 carry data and slots 3 to 9 stay default Module objects.
     */
    public QYChannelCodeSta() {
        for (int i = 0; i < modulesls.length; i++) {
            this.modulesls[i] = new Module();
        }
    }

    public void setModulescnt(int modulescnt) {
        this.modulescnt = modulescnt;
    }

    /**
     * Returns the live array, not a copy, so writes through it change this object.
     */
    public Module[] getModulesls() {
        return this.modulesls;
    }

    public QYChannelCodeCurentSta getCurentsta() {
        return this.curentsta;
    }

    public ParamsRange getParamsrange() {
        return this.paramsrange;
    }

    /** One stream module: its frame rate, picture quality and resolution. */
    public static class Module {
        private int framerate;
        private int module;
        private int picQuality;
        private String resolution;

        public void setFramerate(int framerate) {
            this.framerate = framerate;
        }

        public void setModule(int module) {
            this.module = module;
        }

        public void setPicQuality(int picQuality) {
            this.picQuality = picQuality;
        }

        public void setResolution(String resolution) {
            this.resolution = resolution;
        }
    }

    /** Ranges (lowest, highest) of the settings, and the resolutions on offer. */
    public static class ParamsRange {
        /**
         * Each range is two ints, index 0 the lowest and index 1 the highest, as the setters below
         * store them. For example, setFrameRate(5, 25) leaves frameRate as {5, 25}, and min is not
         * checked against max.
         */
        private final int[] frameRate = new int[2];
        private final int[] iFrameInterval = new int[2];
        private final int[] picQuality = new int[2];
        private String[] resolutionList;

        public void setFrameRate(int min, int max) {
            this.frameRate[0] = min;
            this.frameRate[1] = max;
        }

        public void setiFrameInterval(int min, int max) {
            this.iFrameInterval[0] = min;
            this.iFrameInterval[1] = max;
        }

        public void setPicQuality(int min, int max) {
            this.picQuality[0] = min;
            this.picQuality[1] = max;
        }

        /**
         * The varargs array is kept as passed, so a caller that passes an existing String[] shares
         * it. A call with no arguments stores an empty array, and the field is null until it is
         * first set.
         */
        public void setResolutionList(String... resolutionList) {
            this.resolutionList = resolutionList;
        }
    }
}
