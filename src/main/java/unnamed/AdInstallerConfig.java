package unnamed;

/**
 * Cloud key adinstaller_ckey: how often a day the install prompt may show, and its random delay.
 */
public class AdInstallerConfig {
    public int installCount;
    public int minDelaySec;
    public int maxDelaySec;
}
