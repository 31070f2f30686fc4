// Cloud functions of the menu screens.

// getDriver {driverID} (DriverInfo.getDriverById: the favourite and blocked drivers lists, the ride details): the
// driver's row of class Taxista (the class Corrida's "taxista" points to).
Parse.Cloud.define('getDriver', async (req) => {
  const id = req.params.driverID;
  if (typeof id !== 'string' || id === '') {
    throw new Parse.Error(Parse.Error.VALIDATION_ERROR, 'driverID is required');
  }
  const driver = await new Parse.Query('Taxista').get(id, { useMasterKey: true });
  return driver;
});
