/*
 * Supplies fixed strings for the getters it overrides from BaseConfig; every getter returns a
 * constant literal in UUID form or an empty string, and nothing is computed or read at run time.
 */
package unnamed;

public class DefaultConfig extends BaseConfig {

    @Override
    public String getConfigA() {
        return "00000000-0000-0000-0000-000000000001";
    }

    @Override
    public String getConfigB() {
        // An empty string, not null, so length() or isEmpty() can be called on it directly; C, D,
        // M, N and O return the same empty value.
        return "";
    }

    @Override
    public String getConfigC() {
        return "";
    }

    @Override
    public String getConfigD() {
        return "";
    }

    @Override
    public String getConfigE() {
        // E and F return equal text but are separate literals, so changing one leaves the other as
        // it is.
        return "00000000-0000-0000-0000-000000000002";
    }

    @Override
    public String getConfigF() {
        return "00000000-0000-0000-0000-000000000002";
    }

    @Override
    public String getConfigH() {
        return "00000000-0000-0000-0000-000000000003";
    }

    @Override
    public String getConfigI() {
        return "00000000-0000-0000-0000-000000000004";
    }

    @Override
    public String getConfigM() {
        return "";
    }

    @Override
    public String getConfigN() {
        return "";
    }

    @Override
    public String getConfigO() {
        return "";
    }

    @Override
    public String getConfigS() {
        return "00000000-0000-0000-0000-000000000005";
    }

    @Override
    public String getConfigW() {
        return "00000000-0000-0000-0000-000000000006";
    }

    @Override
    public String getConfigX() {
        return "00000000-0000-0000-0000-000000000007";
    }

    @Override
    public String getConfigZ() {
        return "00000000-0000-0000-0000-000000000008";
    }

    @Override
    public String getConfigB0() {
        return "00000000-0000-0000-0000-000000000009";
    }

    @Override
    public String getConfigC0() {
        return "00000000-0000-0000-0000-000000000010";
    }

    @Override
    public String getConfigD0() {
        return "00000000-0000-0000-0000-000000000011";
    }

    @Override
    public String getConfigLowerE() {
        return "00000000-0000-0000-0000-000000000012";
    }

    @Override
    public String getConfigLowerH() {
        return "00000000-0000-0000-0000-000000000013";
    }

    @Override
    public String getConfigLowerI() {
        // Lower-case I, J and K are the only lower-case getters that return an empty string; the
        // others from E through Z all return non-empty values.
        return "";
    }

    @Override
    public String getConfigI0() {
        return "00000000-0000-0000-0000-000000000014";
    }
    @Override
    public String getConfigLowerJ() {
        return "";
    }

    @Override
    public String getConfigJ0() {
        return "00000000-0000-0000-0000-000000000015";
    }

    @Override
    public String getConfigLowerK() {
        return "";
    }

    /**
     * K0 is the only getter with a 0 suffix that returns an empty string; B0, C0, D0, I0, J0, L0,
     * M0, O0, P0 and Q0 all return non-empty values.
     */
    @Override
    public String getConfigK0() {
        return "";
    }

    @Override
    public String getConfigLowerL() {
        return "00000000-0000-0000-0000-000000000016";
    }

    @Override
    public String getConfigL0() {
        return "00000000-0000-0000-0000-000000000017";
    }

    @Override
    public String getConfigM0() {
        return "00000000-0000-0000-0000-000000000018";
    }

    @Override
    public String getConfigLowerN() {
        // Shares its value with getConfigLowerP, so a caller comparing the two sees them as equal.
        return "00000000-0000-0000-0000-000000000019";
    }

    @Override
    public String getConfigLowerO() {
        return "00000000-0000-0000-0000-000000000020";
    }

    @Override
    public String getConfigO0() {
        return "00000000-0000-0000-0000-000000000021";
    }

    @Override
    public String getConfigLowerP() {
        return "00000000-0000-0000-0000-000000000019";
    }

    @Override
    public String getConfigP0() {
        return "00000000-0000-0000-0000-000000000022";
    }

    @Override
    public String getConfigLowerQ() {
        return "00000000-0000-0000-0000-000000000023";
    }

    @Override
    public String getConfigQ0() {
        return "00000000-0000-0000-0000-000000000024";
    }

    @Override
    public String getConfigLowerR() {
        // R, S and U return the same value, while T, declared between S and U, returns a different
        // one.
        return "00000000-0000-0000-0000-000000000025";
    }

    @Override
    public String getConfigLowerS() {
        return "00000000-0000-0000-0000-000000000025";
    }

    @Override
    public String getConfigLowerT() {
        return "00000000-0000-0000-0000-000000000026";
    }

    @Override
    public String getConfigLowerU() {
        return "00000000-0000-0000-0000-000000000025";
    }

    @Override
    public String getConfigLowerV() {
        return "00000000-0000-0000-0000-000000000027";
    }

    @Override
    public String getConfigLowerW() {
        // W, X, Y and Z all return the same value; each is a separate literal, so any one of them
        // can be changed on its own.
        return "00000000-0000-0000-0000-000000000028";
    }

    @Override
    public String getConfigLowerX() {
        return "00000000-0000-0000-0000-000000000028";
    }

    @Override
    public String getConfigLowerY() {
        return "00000000-0000-0000-0000-000000000028";
    }

    @Override
    public String getConfigLowerZ() {
        return "00000000-0000-0000-0000-000000000028";
    }
}
