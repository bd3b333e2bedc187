package com.soltevo.common.cli;

/**
 * A top-level command of a command line, by the name typed on the command line (e.g. "profile").
 * Two commands are equal when their names are.
 *
 * @see CliCommand#command()
 */
public class Command {

    private final String name;

    /**
     * @param name the command name as typed on the command line
     */
    public Command(String name) {
        if (name == null) {
            throw new IllegalArgumentException("A command needs a name");
        }
        this.name = name;
    }

    /**
     * @return the command name as typed on the command line
     */
    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Command && ((Command) o).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
