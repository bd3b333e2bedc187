/*
 * Static scheduling helpers that work over schedule status records and an SMOScheduler.
 * updateNextFireTimes walks each active schedule's upcoming fire times and keeps the first one
 * that is not before its start date and does not fall inside the conflict window of an active
 * higher-priority schedule; isFireTimeValidWithHigherPrioritySchedules, timeConflict and
 * checkAdditionalFireTimes do that test. A second group builds and parses scheduler group names:
 * the repository user, database, host and port, then the upper-cased profile name, joined with
 * separators read from configuration when the class loads. Other helpers turn the scheduler's
 * schedules into a text table and read hour, minute and day ranges out of space-separated cron
 * strings that start with a seconds field.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.ScheduleStatusInfo;
import com.soltevo.dlm.api.soap.common.LoginCredentials;
import com.soltevo.dlm.api.soap.common.ProfileCredential;
import com.soltevo.dlm.api.soap.common.RepositoryConnectionInfo;
import com.soltevo.dlm.api.soap.common.RepositoryMapping;
import com.soltevo.dlm.api.soap.common.UserCredentials;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.repository.profile.RetentionClass;
import com.soltevo.dlm.repository.schedule.ScheduleState;
import com.soltevo.dlm.repository.schedule.ScheduledOperation;
import com.soltevo.dlm.repository.schedule.UserInterval;
import com.soltevo.dlm.server.scheduler.SMOScheduler;
import com.soltevo.dlm.ui.cli.DynamicTableWriter;
import com.soltevo.dlm.ui.cli.Table;
import com.soltevo.dlm.ui.facade.SmoException;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;

@edu.umd.cs.findbugs.annotations.SuppressWarnings("DMI")
public class SchedulerUtils
    {
        /**
         * 60,000 ms; it is the unit for conflict windows and the one-minute step used to move past
         * a fire time before asking the scheduler for the next one.
         */
        public static final int    MINUTE_IN_MILLISECONDS = 1000 * 60;
        public static final NALogger logger               = NALogger.getLogger(SchedulerUtils.class);
        /**
         * Read once from configuration when the class initializes. getRepositoryString joins
         * fields with it, and extractRepositoryFromGroupName passes it to String.split, which
         * treats it as a regular expression.
         */
        public static final String REPOSITORY_SEPARATOR   = GlobalContext.getConfigManager().getConfigAsString(
                                                                  ConfigManager.ConfigEnum.SCHEDULE_SEPARATOR_REPOSITORY);
        /**
         * Also read once at class load; it sits between the repository string and the profile name
         * in a group name, and both extract methods find it by its last occurrence.
         */
        public static final String GROUP_SEPARATOR        = GlobalContext.getConfigManager().getConfigAsString(
                                                                  ConfigManager.ConfigEnum.SCHEDULE_SEPARATOR_GROUP);
        /**
         * Field positions in a space-separated cron string.
         */
        public static final int    SECOND_INDEX           = 0;
        public static final int    MINUTE_INDEX           = 1;
        public static final int    HOUR_INDEX             = 2;
        public static final int    DOM_INDEX              = 3;
        public static final int    MONTH_INDEX            = 4;
        public static final int    DOW_INDEX              = 5;
        public static final int    YEAR_INDEX             = 6;

        /**
         * Only static members, so instances are not created.
         */
        private SchedulerUtils()
            {
            }

        /**
         * Null in gives null out; the calendar uses the default time zone and locale.
         */
        public static Calendar toCalendar(Date d)
            {
                if (d == null)
                    return null;
                GregorianCalendar gc = new GregorianCalendar();
                gc.setTime(d);
                return (gc);
            }

        /**
         * True only when proposedTime lies strictly inside (existing − window, existing + window).
         * With a 30-minute window (1,800,000 ms) and existing 10:00, proposed 10:29 conflicts and
         * 10:30 does not. A null existing time, such as a schedule that has never fired, never
         * conflicts. The int product wraps for windows above 35,791 minutes.
         */
        protected static boolean timeConflict(Date proposedTime, Date existingTime, int windowInMinutes)
            {
                if (existingTime == null)
                    return false;
                int window = windowInMinutes * MINUTE_IN_MILLISECONDS;
                return ((existingTime.getTime() + window > proposedTime.getTime()) && (existingTime.getTime() - window < proposedTime
                        .getTime()));
            }

        /**
         * Loop-continuation test: true while fire time minus window is still before proposedTime.
         * Fire times come in ascending order, so once this is false, no later fire time can fall
         * inside the window.
         */
        protected static boolean checkAdditionalFireTimes(Date proposedTime, Date scheduleNextTime,
                int windowInMinutes)
            {
                int window = windowInMinutes * MINUTE_IN_MILLISECONDS;
                return (scheduleNextTime.getTime() - window < proposedTime.getTime());
            }

        /**
         * Returns the name of the first active schedule with a higher-priority retention class
         * whose previous fire time, or any upcoming fire time near proposedTime, lies within the
         * window; returns null if none does. It also returns null for an empty array and when
         * mySSI itself is one-time-only, so one-time schedules are never blocked. mySSI's
         * repository is used to look up every schedule in the array.
         */
        public static String isFireTimeValidWithHigherPrioritySchedules(Date proposedTime, ScheduleStatusInfo mySSI,
                ScheduleStatusInfo[] ssiArray,
                int windowInMinutes, SMOScheduler smoScheduler)
            {
                if (Utils.isEmpty(ssiArray))
                    return null;
                RepositoryConnectionInfo rci = mySSI.getScheduleCreateInfo().getRepositoryConnectionInfo();
                RepositoryDescriptor rd = new RepositoryDescriptor(rci);
                // The scan origin is one minute in the past. Each candidate schedule restarts its
                // search from this same point.
                Date nowDate = new Date((new Date().getTime()) - MINUTE_IN_MILLISECONDS);
                RetentionClass myRetentionClass = RetentionClass.fromString(mySSI.getOperation().getBackupRetentionClass());
                UserInterval userInterval = UserInterval.fromString(mySSI.getScheduleCreateInfo().getTime().getInterval());
                if (userInterval.isOnetimeonly())
                    return null;
                for (ScheduleStatusInfo ssi : ssiArray)
                    {
                        RetentionClass targetRetentionClass = RetentionClass.fromString(ssi.getOperation()
                                .getBackupRetentionClass());
                        if (targetRetentionClass.isHigherPriority(myRetentionClass)
                                && ScheduleState.fromString(ssi.getState()).isActive())
                            {
                                String scheduleName = ssi.getScheduleCreateInfo().getName();
                                String profileName = ssi.getScheduleCreateInfo().getProfileName();
                                // May be null for a schedule that has not fired; timeConflict then
                                // reports no conflict.
                                Date schedulePreviousTime = smoScheduler.getPreviousFireTime(rd, profileName, scheduleName);
                                if (timeConflict(proposedTime, schedulePreviousTime, windowInMinutes))
                                    return scheduleName;
                                boolean continueLoop = true;
                                Date scheduleNextTime = nowDate;
                                // Walks the candidate's fire times forward. After each one it
                                // moves a minute past it and asks again, and it stops when the
                                // scheduler has no more fire times or when
                                // checkAdditionalFireTimes shows the rest lie beyond the window.
                                // Example: an hourly schedule, proposed 11:30, window 30. The
                                // 11:00 and 12:00 fire times do not conflict, because both
                                // intervals are open. The loop then stops, since 12:01 minus 30
                                // minutes is already after 11:30.
                                while (continueLoop)
                                    {

                                        scheduleNextTime = smoScheduler.getNextFireTime(rd, profileName, scheduleName,
                                                scheduleNextTime);
                                        if (scheduleNextTime == null)
                                            {
                                                continueLoop = false;
                                                continue;
                                            }
                                        if (timeConflict(proposedTime, scheduleNextTime, windowInMinutes))
                                            return scheduleName;
                                        scheduleNextTime = new java.util.Date((scheduleNextTime).getTime()
                                                + MINUTE_IN_MILLISECONDS);
                                        continueLoop = checkAdditionalFireTimes(proposedTime, scheduleNextTime,
                                                windowInMinutes);
                                    }
                            }
                    }
                return null;
            }

        /**
         * Sets each schedule's next run time in place. The window comes from configuration.
         * Inactive schedules get null. An active schedule gets the first fire time, searched from
         * now, that passes the start-date and higher-priority checks. When the scheduler has no
         * further fire time, a one-time-only schedule is marked ENDED and its next run time is not
         * touched.
         */
        public static void updateNextFireTimes(RepositoryDescriptor rd, ScheduleStatusInfo[] ssiArray,
                SMOScheduler smoScheduler)
            {
                int windowInMinutes = ConfigManager.getConfigManager().getConfigAsInt(
                        ConfigManager.ConfigEnum.SCHEDULE_CONFLICT_WINDOW_IN_MINUTES);
                for (ScheduleStatusInfo ssi : ssiArray)
                    {
                        // Each schedule starts its own search from the current instant.
                        Date d = new java.util.Date();
                        boolean continueLoop = true;
                        // Counts rejected candidates across both the start-date skip and the
                        // conflict branch.
                        int count = 0;
                        String scheduleName = ssi.getScheduleCreateInfo().getName();
                        String profileName = ssi.getScheduleCreateInfo().getProfileName();
                        if (ScheduleState.fromString(ssi.getState()).isActive())
                            {
                                while (continueLoop)
                                    {
                                        Date scheduleNextTime = smoScheduler.getNextFireTime(rd, profileName, scheduleName,
                                                d);
                                        if (scheduleNextTime == null)
                                            {
                                                continueLoop = false;
                                                String interval = ssi.getScheduleCreateInfo().getTime().getInterval();
                                                if (UserInterval.fromString(interval).isOnetimeonly())
                                                    {
                                                        ssi.setState(ScheduleState.ENDED.toString());
                                                    }
                                                continue;
                                            }
                                        // skip fire times that lie before the schedule's start date
                                        if (scheduleNextTime.getTime() < ssi.getScheduleCreateInfo().getTime()
                                                .getStartDate().getTimeInMillis())
                                            {
                                                // Move one minute past the rejected time so
                                                // getNextFireTime returns a later one. The count
                                                // grows here, but the cap below is checked only
                                                // after a conflict rejection.
                                                d = new java.util.Date((scheduleNextTime).getTime()
                                                        + MINUTE_IN_MILLISECONDS);
                                                count++;
                                                continue;
                                            }
                                        // Reset the date parameter
                                        if (isFireTimeValidWithHigherPrioritySchedules(scheduleNextTime, ssi, ssiArray,
                                                windowInMinutes, smoScheduler) == null)
                                            {
                                                ssi.setNextRunTime(toCalendar(scheduleNextTime));
                                                continueLoop = false;
                                                continue;
                                            } else
                                            {
                                                d = new java.util.Date((scheduleNextTime).getTime()
                                                        + MINUTE_IN_MILLISECONDS);
                                                count++;
                                            }
                                        // After more than 24 rejections the search gives up, and
                                        // the schedule keeps whatever next run time it already
                                        // had.
                                        if (count > 24)
                                            {
                                                continueLoop = false;
                                            }
                                    }
                            } else
                            {
                                ssi.setNextRunTime(null);
                            }

                    }
            }

        /**
         * Builds credentials for the schedule's user name with a single repository mapping. That
         * mapping pairs the schedule's repository connection with one ProfileCredential made from
         * the schedule's profile name.
         */
        public static UserCredentials createUserCredentials(ScheduleStatusInfo ssi)
            {
                UserCredentials uc = new UserCredentials();
                uc.setClientUserName(ssi.getScheduleCreateInfo().getUserName());
                List<RepositoryMapping> rm = new ArrayList<RepositoryMapping>();
                List<ProfileCredential> pm = new ArrayList<ProfileCredential>();
                pm.add(new ProfileCredential("", ssi.getScheduleCreateInfo().getProfileName()));
                rm.add(new RepositoryMapping(pm.toArray(new ProfileCredential[0]), ssi.getScheduleCreateInfo()
                        .getRepositoryConnectionInfo()));
                uc.setRepositoryMappings(rm.toArray(new RepositoryMapping[0]));
                return uc;
            }

        /**
         * When SCHEDULE_USE_IP_ADDRESS is on, the host is resolved to its textual IP address, so
         * different spellings that resolve to one address give the same string. Any failure,
         * including an unknown host, is rethrown as SmoException. Otherwise the name is returned
         * unchanged.
         */
        public static String getNormalizedHostName(String hostName)
            {
                if (GlobalContext.getConfigManager()
                        .getConfigAsBoolean(ConfigManager.ConfigEnum.SCHEDULE_USE_IP_ADDRESS))
                    {
                        try
                            {
                                InetAddress ipAddress = InetAddress.getByName(hostName);
                                return ipAddress.getHostAddress();
                            } catch (Throwable th)
                            {
                                throw new SmoException(th);
                            }
                    }
                return hostName;
            }

        /**
         * Produces USER<sep>db<sep>host<sep>port. The user name is always upper-cased and the host
         * never is. The database name is upper-cased only when
         * REPOSITORY_SERVICE_NAME_CASE_SENSITIVE is false. For example, user scott, db orcl, host
         * db1 and port 1521 give SCOTT<sep>orcl<sep>db1<sep>1521 in case-sensitive mode and
         * SCOTT<sep>ORCL<sep>db1<sep>1521 otherwise.
         */
        public static String getRepositoryString(RepositoryConnectionInfo rci)
            {
                String hostName = getNormalizedHostName(rci.getHostName());
                if (GlobalContext.getConfigManager().getConfigAsBoolean(
                        ConfigManager.ConfigEnum.REPOSITORY_SERVICE_NAME_CASE_SENSITIVE))
                    return (rci.getLoginCredentials().getUserName()).toUpperCase() + REPOSITORY_SEPARATOR
                            + (rci.getDbName()) + REPOSITORY_SEPARATOR + hostName
                            + REPOSITORY_SEPARATOR + (rci.getPort());
                else
                    return (rci.getLoginCredentials().getUserName()).toUpperCase() + REPOSITORY_SEPARATOR
                            + (rci.getDbName()).toUpperCase() + REPOSITORY_SEPARATOR + hostName
                            + REPOSITORY_SEPARATOR + (rci.getPort());
            }

        /**
         * Repository string, then the group separator, then the upper-cased profile name; the two
         * extract methods below take this format apart.
         */
        public static String getGroupName(RepositoryDescriptor rd, String profileName)
            {
                return getRepositoryString(rd.toRepositoryConnectionInfo()) + GROUP_SEPARATOR
                        + profileName.toUpperCase();
            }

        /**
         * Because the last separator is used, the repository part may contain the separator but
         * the profile part must not. The result comes back upper-cased, as getGroupName stored it.
         */
        public static String extractProfileNameFromGroupName(String groupName)
            {
                int index = groupName.lastIndexOf(GROUP_SEPARATOR);
                // Takes the text starting one character after where the separator begins. If the
                // separator is absent, lastIndexOf gives −1 and the whole string is returned.
                return (groupName.substring(index + 1));
            }

        /**
         * Rebuilds connection info from the four repository fields of a group name. Only the user
         * name goes back into the login credentials. Fewer than four fields throws
         * ArrayIndexOutOfBoundsException, a non-numeric port throws NumberFormatException, and a
         * missing group separator makes substring(0, -1) throw.
         */
        public static RepositoryConnectionInfo extractRepositoryFromGroupName(String groupName)
            {
                int index = groupName.lastIndexOf(GROUP_SEPARATOR);
                String repositoryInfo = groupName.substring(0, index);
                String[] substrings = repositoryInfo.split(REPOSITORY_SEPARATOR);
                RepositoryConnectionInfo rci = new RepositoryConnectionInfo();
                rci.setLoginCredentials(new LoginCredentials("", substrings[0]));
                rci.setDbName(substrings[1]);
                // This is the normalized host, so it holds an IP address when the IP-address
                // option was on at creation.
                rci.setHostName(substrings[2]);
                rci.setPort(Integer.parseInt(substrings[3]));
                return rci;
            }

        /**
         * Renders every schedule as a seven-column text table. A schedule whose row fails is
         * logged and left out, and any other failure is logged and yields an empty string. On
         * success the text starts with the platform line separator.
         */
        public static String scheduleInfoAsFormattedTable(SMOScheduler smoScheduler)
            {
                try
                    {
                        ScheduleStatusInfo[] schedules = smoScheduler.getAllSchedules();
                        List<String> headings = new LinkedList<String>();
                        headings.add("repository");
                        headings.add("name");
                        headings.add("profile");
                        headings.add("type");
                        headings.add("next run time");
                        headings.add("last op ID");
                        headings.add("status");

                        Table schedulesTable = new Table(headings.toArray(new String[0]));
                        // A new formatter on each call means this non-thread-safe class is never
                        // shared.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        for (ScheduleStatusInfo schedule : schedules)
                            {
                                try
                                    {
                                        RepositoryConnectionInfo rci = schedule.getScheduleCreateInfo()
                                                .getRepositoryConnectionInfo();
                                        String repositoryString = (SchedulerUtils.getRepositoryString(rci));
                                        String lastRunOperationId = "";
                                        // An absent operation id or next run time leaves an empty
                                        // cell rather than failing the row.
                                        if (schedule.getLastRunOperationId() != null)
                                            lastRunOperationId = schedule.getLastRunOperationId().getRawId();
                                        String nextRunTime = "";
                                        String profileName = schedule.getScheduleCreateInfo().getProfileName();
                                        if (schedule.getNextRunTime() != null)
                                            nextRunTime = simpleDateFormat.format(schedule.getNextRunTime().getTime());
                                        schedulesTable.addRow(repositoryString, schedule.getName(),
                                                profileName,
                                                schedule.getScheduleCreateInfo().getTime().getInterval(),
                                                nextRunTime, lastRunOperationId, schedule.getState());
                                    } catch (Throwable th)
                                    {
                                        logger.internal("error creating schedule info for schedule: "
                                                + schedule.getName() + " :"
                                                + Utils.niceThrowableMessageWithStacktrace(th));
                                    }
                            }
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        PrintStream ps = new PrintStream(baos);
                        DynamicTableWriter tableWriter = new DynamicTableWriter(ps);
                        tableWriter.write(schedulesTable);
                        // Closing flushes the PrintStream into the buffer before it is read, and
                        // both use the platform default charset.
                        ps.close();
                        String result = System.getProperty("line.separator") + baos.toString();
                        return result;
                    } catch (Throwable t)
                    {
                        logger.internal("error creating schedule info: " + Utils.niceThrowableMessageWithStacktrace(t));
                        return ("");
                    }
            }

        /**
         * True for a one-time-only schedule that is not yet ENDED and whose start date is earlier
         * than one minute from now, meaning its single run is due or past.
         */
        protected static boolean scheduleStateShouldChangeToEnded(ScheduledOperation schedule)
            {
                Date d = new java.util.Date();
                return (!schedule.getState().isEnded())
                        && (schedule.getUserInterval().isOnetimeonly())
                        && ((d.getTime() + MINUTE_IN_MILLISECONDS) > schedule.getStartDate().getTime());

            }

        /**
         * Returns {hour, minute} as raw cron tokens split on single spaces. The minute is
         * left-padded to two characters but the hour is not, so "0 5 14 * * ?" gives {"14", "05"}.
         * A string with fewer than three fields throws ArrayIndexOutOfBoundsException.
         */
        public static String[] getHourAndMinutesFromCronString(String cronString)
            {
                String[] tokens = cronString.split(" ");
                String[] result = new String[2];
                result[0] = tokens[HOUR_INDEX]; // hours
                result[1] = tokens[MINUTE_INDEX]; // minutes
                if (result[1].length() == 1)
                    result[1] = "0" + result[1];
                logger.internal("cron String " + cronString + " maps to hour " + result[0] + " and minute " + result[1]);
                return result;
            }

        /**
         * Returns the inclusive range of days of the month on which a monthly cron string can
         * fire. "L" in the day-of-month field gives 28–31. A numeric day d gives d–d, and any
         * other non-numeric value throws NumberFormatException. With "?", the day-of-week field
         * decides.
         */
        public static Integer[] getDayRangeFromCronString(String cronString)
            {
                logger.internal("entering getDayRangeFromCronString " + cronString);
                String[] tokens = cronString.split(" ");
                Integer[] result = new Integer[2];
                String dayOfMonth = tokens[DOM_INDEX];
                logger.internal("dayofMonth " + dayOfMonth);
                if (dayOfMonth.equals("L"))
                    {
                        result[0] = 28;
                        result[1] = 31;
                    } else if (dayOfMonth.equals("?"))
                    {
                        String dayOfWeek = tokens[DOW_INDEX];
                        logger.internal("dayofWeek " + dayOfWeek);
                        // Expects a single-character weekday before '#' and a single-digit week
                        // after it. For example, "2#3" means week 3, which gives days 15–21. A
                        // one-character day-of-week field throws StringIndexOutOfBoundsException
                        // here.
                        if (dayOfWeek.charAt(1) == '#')
                            {
                                char week = dayOfWeek.charAt(2);
                                int weekNumber = Integer.valueOf(Character.toString(week));
                                result[0] = (weekNumber - 1) * 7 + 1;
                                result[1] = weekNumber * 7;
                            } else if (dayOfWeek.indexOf('L') > 0)
                            {
                                // dayOfWeek is last of month so last week in month.
                                result[0] = 22;
                                result[1] = 31;
                            }

                    } else
                    {
                        Integer day = Integer.valueOf(dayOfMonth);
                        result[0] = day;
                        result[1] = day;
                    }
                logger.internal("cron string " + cronString + " low day: " + result[0] + " high day: " + result[1]);
                return result;
            }

        /**
         * Decides whether two monthly cron strings may fire on the same day. Two "#" forms, or two
         * L forms, collide only when the day-of-week fields are identical, so "1#2" and "3#2" do
         * not. Otherwise it checks whether A's day range and B's day range overlap.
         */
        public static boolean monthlySchedulesAreOnSameDay(String cronStringA, String cronStringB)
            {
                // two naive approaches
                // 1. if day for month is same schedules collide
                // 2. if day.range of schedule A overlaps day.range of schedule B collide

                // if day for month is range of 7, i.e a week, then if the two week ranges are non-overlapping, no
                // collision

                String[] tokensA = cronStringA.split(" ");
                // Only the day-of-week fields are needed for the two exact-match shortcuts below.
                String dayOfWeekA = tokensA[DOW_INDEX];

                String[] tokensB = cronStringB.split(" ");
                String dayOfWeekB = tokensB[DOW_INDEX];

                // indexOf > 0 requires a weekday before the marker. For example, "6#1" against
                // "6#1" collides, while "6#1" against "6#2" does not.
                if ((dayOfWeekA.indexOf('#') > 0) && (dayOfWeekB.indexOf('#') > 0))
                    {
                        return dayOfWeekA.equals(dayOfWeekB);
                    }

                if ((dayOfWeekA.indexOf('L') > 0) && (dayOfWeekB.indexOf('L') > 0))
                    {
                        return dayOfWeekA.equals(dayOfWeekB);
                    }

                // Reached when the two strings use different forms, such as "#" against "L" or a
                // plain day against either. For example, "2#4" gives 22–28 and "6L" gives 22–31,
                // so they overlap.
                Integer[] dayRangeA = SchedulerUtils.getDayRangeFromCronString(cronStringA);
                Integer[] dayRangeB = SchedulerUtils.getDayRangeFromCronString(cronStringB);

                // Tests A's low end in B, A's high end in B, and B's low end in A. Example: "0 0 1
                // 15 * ?" gives 15–15 and "0 0 1 ? * 3#3" gives 15–21, so A's low end falls in B's
                // range and they collide.
                return (Utils.integerInRange(dayRangeA[0], dayRangeB[0], dayRangeB[1])
                        || Utils.integerInRange(dayRangeA[1], dayRangeB[0], dayRangeB[1])
                        || Utils.integerInRange(dayRangeB[0], dayRangeA[0], dayRangeA[1]));
            }

    }
