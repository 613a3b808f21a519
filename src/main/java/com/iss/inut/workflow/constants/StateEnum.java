/*
 * Fixed set of workflow states in the typesafe-enum style. The private constructor means only the
 * eight constants below exist, so states can be compared by identity. toString gives the code,
 * getMeaning gives a readable word, and getEnum maps a code back to its constant.
 */
package com.iss.inut.workflow.constants;

public class StateEnum
{
    private final String _state;
    private final String _meaning;

    private StateEnum(String state, String meaning)
    {
        _state = state;
        _meaning = meaning;
    }

    public String toString()
    {
        // Round-trips with getEnum, e.g. COMPLETED gives "4" and getEnum("4") returns COMPLETED.
        return _state;
    }

    /**
     * 获取state的含义，便于阅读
     * @return string
     */
    public String getMeaning()
    {
        return _meaning;
    }

    /**
     * 通过status的值获取status的枚举
     * @param state String
     * @return StateEnum
     */
    public static StateEnum getEnum(String state)
    {
        // A null state throws NullPointerException. Any code not listed, such as "7" or lower-case
        // "queued", falls through to UNKNOWN.
        if (state.equals("-1"))
            return UNKNOWN;
        if (state.equals("0"))
            return CREATED;
        if (state.equals("1"))
            return ACTIVATED;
        if (state.equals("2"))
            return SUSPENDED;
        if (state.equals("3"))
            return KILLED;
        if (state.equals("4"))
            return COMPLETED;
        if (state.equals("Queued"))
            return QUEUED;
        if (state.equals("Finished"))
            return FINISHED;
        return UNKNOWN;
    }

    /**
     * Same as getEnum: the name Axis's EnumDeserializer calls to read a state sent over SOAP
     */
    public static StateEnum fromString(String state)
    {
        return getEnum(state);
    }

    /**
     * UNKNOWN is both the -1 state and the fallback for unrecognized codes.
     */
    public static final StateEnum UNKNOWN = new StateEnum("-1", "unknow");
    public static final StateEnum CREATED = new StateEnum("0", "created");
    public static final StateEnum ACTIVATED = new StateEnum("1", "activated");
    public static final StateEnum SUSPENDED = new StateEnum("2", "suspended");
    public static final StateEnum KILLED = new StateEnum("3", "killed");
    public static final StateEnum COMPLETED = new StateEnum("4", "completed");
    public static final StateEnum QUEUED = new StateEnum("Queued", "queued");
    public static final StateEnum FINISHED = new StateEnum("Finished",
        "finished");
}
