// Stand-in for the native face engine's template info. A template is [major][minor][16x16 grey thumbnail of the face,
// mean-removed, in steps of 1/32 of its deviation, signed bytes][checksum: sum of those 256 bytes]. Another length is
// VERIFICATION_CORRUPTED, then another major version VERIFICATION_VERSION, then a wrong checksum VERIFICATION_CORRUPTED.
package com.bribetra.iface;

import com.bribetra.iface.enums.IFaceExceptionCode;

public class TemplateInfo {
    static final int MAJOR = 1;
    static final int MINOR = 0;
    static final int SIZE = 16 * 16;

    private final Version version;

    private TemplateInfo(int major, int minor) {
        this.version = new Version(major, minor);
    }

    public Version getVersion() {
        return version;
    }

    static byte[] encode(byte[] thumbnail) {
        byte[] template = new byte[SIZE + 3];
        template[0] = MAJOR;
        template[1] = MINOR;
        System.arraycopy(thumbnail, 0, template, 2, SIZE);
        template[SIZE + 2] = checksum(template);
        return template;
    }

    static TemplateInfo read(byte[] template) {
        if (template == null || template.length != SIZE + 3) {
            throw new IFaceException(IFaceExceptionCode.VERIFICATION_CORRUPTED, "template has a wrong length");
        }
        if (template[0] != MAJOR) {
            throw new IFaceException(IFaceExceptionCode.VERIFICATION_VERSION, "template version " + template[0] + " is not supported");
        }
        if (template[SIZE + 2] != checksum(template)) {
            throw new IFaceException(IFaceExceptionCode.VERIFICATION_CORRUPTED, "template data is damaged");
        }
        return new TemplateInfo(template[0], template[1]);
    }

    private static byte checksum(byte[] template) {
        int sum = 0;
        for (int i = 2; i < SIZE + 2; i++) {
            sum += template[i];
        }
        return (byte) sum;
    }

    public static class Version {
        private final int major;
        private final int minor;

        Version(int major, int minor) {
            this.major = major;
            this.minor = minor;
        }

        public int getMajor() {
            return major;
        }

        public int getMinor() {
            return minor;
        }
    }
}
