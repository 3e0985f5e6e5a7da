/*
 * Reads single values from a CLU through FetchValuesClient. fetchValue queries one embedded
 * feature over a caller-supplied connection and returns its first value. getStorageUsage sends the
 * LuaStorageGenerator query over a connection that FetchValuesClient opens for the CLU.
 */
package com.velretec.om.utils.values;

import com.velretec.om.network.CluClient;
import com.velretec.om.configurations.LuaStorageGenerator;
import com.velretec.om.model.CLU;
import com.velretec.om.model.FetchValues;
import com.velretec.om.model.OMLCommand;

import java.text.MessageFormat;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import org.apache.log4j.Logger;

public class ValueFetcher {

	private static final Logger logger = Logger.getLogger( ValueFetcher.class );
	private final FetchValuesClient client = new FetchValuesClient();

	public String fetchValue(String embeddedFeatureName, CLU clu, CluClient cluClient) {
		logger.debug("Fetching value of: " + embeddedFeatureName);

		List<String> fetchValuesCommandArgs = Collections.singletonList(embeddedFeatureName);
		// The command text is the CLU name, "->" and the feature name; for example CLU "CLU_A" and
		// feature "Uptime" give "CLU_A->Uptime".
		String fetchValuesCleanCommandPrefix = buildCommandPrefix(clu);

		List<OMLCommand> omlCommands = buildCommands(fetchValuesCommandArgs, fetchValuesCleanCommandPrefix);

		Instant start = Instant.now();
		FetchValues fetchValuesReply = client.fetchValuesWith(omlCommands, cluClient);
		Instant stop = Instant.now();

		// A missing reply becomes an empty array, so the method returns null rather than throwing.
		String[] fetchedValues = Optional.ofNullable(fetchValuesReply).map(FetchValues::getValues).orElse(new String[0]);

		logger.debug(MessageFormat.format("Received values: {0} in {1} ms", Arrays.toString(fetchedValues),
				Duration.between(start, stop).toMillis()));

		return fetchedValues.length > 0 ? fetchedValues[0] : null;
	}

	private String buildCommandPrefix(CLU CLU) {
		return CLU.getName() + "->";
	}

	private List<OMLCommand> buildCommands(List<String> commandArgs, String commandPrefix) {
		List<OMLCommand> commands = new LinkedList<>();
		for (String commandArg : commandArgs) {
			commands.add(new OMLCommand(commandPrefix + commandArg));
		}
		return commands;
	}

	public Integer getStorageUsage(CLU clu) {
		logger.debug("fetching storage usage for CLU");
		FetchValues fetchValuesReply = null;
		// Inactive CLUs are not contacted. They, a failed request and an empty reply all fall back
		// to "-1", which is returned as -1.
		if (clu.isActive()) {
			fetchValuesReply = client.fetchValuesFromClu(clu, LuaStorageGenerator.fetchValuesCommand());
		}
		String[] fetchedValues = Optional.ofNullable(fetchValuesReply).map(FetchValues::getValues)
				.filter(values -> values.length > 0)
				.orElse(new String[]{"-1"});
		logger.info("Received values: " + Arrays.toString(fetchedValues));
		// Only the first value is parsed; Integer.valueOf throws NumberFormatException if it is
		// not an integer.
		return Integer.valueOf(fetchedValues[0]);
	}
}
