/*
 * Builds RMAN objects for an OracleEnvironment, each wired to the injected OraclePlatform, an
 * optional catalog instance and database user details. The shorter overloads fill in the autowired
 * DatabaseUserDetails, which may be null since its injection is optional, and a null catalog
 * descriptor where none is given. The initializeRMANSingleton variants also register the new RMAN
 * in the application context's bean factory under the name "rman".
 */
package com.soltevo.oracle.platform.rman;

import com.soltevo.oracle.jdbc.DatabaseUserDetails;
import com.soltevo.oracle.jdbc.TNSNameJDBCDescriptor;
import com.soltevo.oracle.platform.OracleEnvironment;
import com.soltevo.oracle.platform.OraclePlatform;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.stereotype.Component;

@Component
public class RMANFactory
{
  @Autowired
  private OraclePlatform oraclePlatform;
  @Autowired
  private ConfigurableApplicationContext applicationContext;
 
  @Autowired(required = false)
  private DatabaseUserDetails databaseUserDetails;

  /**
   * Passes the injected user details, which are null when no DatabaseUserDetails bean exists.
   */
  public RMAN initializeRMANSingleton(OracleEnvironment environment)
  {
    return initializeRMANSingleton(environment, this.databaseUserDetails);
  }

  public RMAN initializeRMANSingleton(OracleEnvironment environment, TNSNameJDBCDescriptor rmanCatalogDescriptor)
  {
    return initializeRMANSingleton(environment, rmanCatalogDescriptor, this.databaseUserDetails);
  }

  public RMAN createRMAN(OracleEnvironment environment)
  {
    return createRMAN(environment, null, this.databaseUserDetails);
  }

  public RMAN createRMAN(OracleEnvironment environment, TNSNameJDBCDescriptor rmanCatalogDescriptor)
  {
    return createRMAN(environment, rmanCatalogDescriptor, this.databaseUserDetails);
  }

  public RMAN initializeRMANSingleton(OracleEnvironment environment, DatabaseUserDetails databaseUserDetails)
  {

    RMAN rman = createRMAN(environment, null, databaseUserDetails);
    // Spring's registerSingleton throws IllegalStateException if "rman" is already bound, so a
    // second call on the same context fails; createRMAN makes extra instances without registering
    // them.
    this.applicationContext.getBeanFactory().registerSingleton("rman", rman);

    return rman;
  }

  public RMAN initializeRMANSingleton(OracleEnvironment environment, TNSNameJDBCDescriptor rmanCatalogDescriptor, DatabaseUserDetails databaseUserDetails)
  {

    RMAN rman = createRMAN(environment, rmanCatalogDescriptor, databaseUserDetails);
    this.applicationContext.getBeanFactory().registerSingleton("rman", rman);

    return rman;
  }

  public RMAN createRMAN(OracleEnvironment environment, TNSNameJDBCDescriptor rmanCatalogDescriptor, DatabaseUserDetails databaseUserDetails)
  {
    return new RMAN(this.oraclePlatform, environment, createRMANCatalogInstance(environment, rmanCatalogDescriptor), databaseUserDetails);
  }

  private RMANCatalogInstance createRMANCatalogInstance(OracleEnvironment environment, TNSNameJDBCDescriptor rmanCatalogDescriptor)
  {
    if (rmanCatalogDescriptor == null)
    {
      return null;
    }

    // The bean is fetched by name and configured afterwards, so init must follow setting both the
    // environment and the descriptor; a null descriptor skips all of this and gives RMAN no
    // catalog.
    RMANCatalogInstance rmanCatalogInstance = (RMANCatalogInstance) this.applicationContext.getBean("RMANCatalogInstance");
    rmanCatalogInstance.setOracleEnvironment(environment);
    rmanCatalogInstance.setJDBCDescriptor(rmanCatalogDescriptor);
    rmanCatalogInstance.init();

    return rmanCatalogInstance;
  }
}
