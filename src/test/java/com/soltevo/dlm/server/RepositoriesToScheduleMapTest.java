package com.soltevo.dlm.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.soltevo.dlm.api.soap.ScheduleStatusInfo;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.process.operation.SchedulerUtils;

import org.junit.Test;

/** The server's schedules, as the job of a schedule looks its schedule up when it fires. */
public class RepositoriesToScheduleMapTest {
	@Test
	public void theJobFindsTheScheduleByTheRepositoryAndProfileOfItsGroupName() {
		RepositoriesToScheduleMap map = new RepositoriesToScheduleMap();
		ScheduleStatusInfo schedule = new ScheduleStatusInfo();
		// made from the desktop program, which names the repository by host name
		RepositoryDescriptor made = new RepositoryDescriptor("REPO", "u", "pw", "localhost", 1521);
		map.putSchedule(made, "p1", "nightly", schedule);

		// the job knows the repository and profile from its group name only (ScheduledJob)
		String group = SchedulerUtils.getGroupName(made, "p1");
		RepositoryDescriptor job = new RepositoryDescriptor("REPO", "u", "pw", "127.0.0.1", 1521);
		String profile = SchedulerUtils.extractProfileNameFromGroupName(group);
		assertEquals("127.0.0.1", SchedulerUtils.extractRepositoryFromGroupName(group).getHostName());
		assertSame(schedule, map.getSchedule(job, profile, "nightly"));
		assertEquals(1, map.getAllSchedulesForRepository(job).size());

		map.deleteSchedule(job, profile, "nightly");
		assertEquals(0, map.getAllSchedulesForProfile(made, "p1").length);
	}
}
